package cn.m4399.ad.api;

/**
 * Listener of a rewarded video: the player opened (onLoaded), the ad was clicked, the video was
 * played to the end (onCompleted, the reward is earned) and the player closed.
 */
public abstract class VideoAdListener implements AdListener {

    public void onLoaded() {
    }

    public void onClicked() {
    }

    public void onCompleted() {
    }

    public void onClosed() {
    }
}
