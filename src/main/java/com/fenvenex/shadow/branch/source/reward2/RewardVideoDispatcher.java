/*
 * Holds a reward result type and two optional listeners. It relays close and click notices to the
 * AdLifecycleListener, and a completion result to the RewardVideoListener. rewardType starts at 2,
 * and markRewardGranted changes it to 1. It must therefore be called before notifyRewardComplete
 * for the result to carry 1. Nothing resets it, so one instance keeps type 1 after the first
 * grant.
 */
package com.fenvenex.shadow.branch.source.reward2;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

/**
 * 透传激励视频监听器
 */
public class RewardVideoDispatcher {
    private int rewardType;
    private RewardVideoListener videoListener;
    private AdLifecycleListener adCallback;

    public RewardVideoDispatcher() {
        this.rewardType = 2;
    }

    /**
     * A close is passed on as onPause2. Without a callback the notice is dropped.
     */
    public void notifyAdClosed() {
        if (adCallback != null) {
            adCallback.onPause2();
        }
    }

    /**
     * A click is passed on as onResume2.
     */
    public void notifyAdClicked() {
        if (adCallback != null) {
            adCallback.onResume2();
        }
    }

    /**
     * Builds a new result from the current rewardType on every call. Without a video listener
     * nothing is built.
     */
    public void notifyRewardComplete() {
        if (videoListener != null) {
            RewardVideoResult rewardVideo = new RewardVideoResult(rewardType);
            videoListener.onRewardComplete(rewardVideo);
        }
    }

    public void markRewardGranted() {
        this.rewardType = 1;
    }


    public void setVideoListener(RewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setAdCallback(AdLifecycleListener adCallback) {
        this.adCallback = adCallback;
    }
}
