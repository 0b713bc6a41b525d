package cn.m4399.ad.advert.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.action.AdClickAction;
import cn.m4399.ad.advert.material.VideoMaterial;
import cn.m4399.ad.advert.tracking.UrlNotifier;
import cn.m4399.ad.api.AdCloseMode;
import cn.m4399.ad.component.BackPressHandler;

/**
 * Plays the prepared video ad: a countdown of its length, after which the reward is earned and
 * the ad may be closed; a mute toggle; an action button that runs the ad's click action. Leaving
 * before the end asks first.
 */
public class VideoPlayerFragment extends VideoPlayFragment implements BackPressHandler {
    private VideoMaterial ad;
    private VideoView videoView;
    private View closeView;
    private VideoCountdown countdown;
    private VolumeController volume;
    private boolean muted;
    private boolean started;
    private boolean completed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.m4399ad_fragment_video_player, container, false);
        ad = getAdManager().getCurrentAd();
        videoView = findView(R.id.m4399ad_id_video_view);
        videoView.setVideoURI(Uri.parse(ad.playUrl));

        closeView = findView(R.id.m4399ad_id_video_close);
        AdArchetype archetype = getAdManager().getArchetype();
        AdCloseMode closeMode = archetype == null ? null : archetype.getCloseMode();
        boolean closable = closeMode instanceof AdCloseMode.VideoCloseMode
                && ((AdCloseMode.VideoCloseMode) closeMode).closableWhilePlaying;
        closeView.setVisibility(closable ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeBackPress();
            }
        });

        volume = new VolumeController();
        final Button muteView = findView(R.id.m4399ad_id_video_mute);
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(muteView, !muted);
            }
        });
        if (getAdManager().isMuted()) {
            setMuted(muteView, true);
        }

        Button actionView = findView(R.id.m4399ad_id_video_action);
        actionView.setText(ad.title);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickAction.perform(getActivity(), ad);
                getVideoListener().onClicked();
            }
        });

        countdown = new VideoCountdown((TextView) findView(R.id.m4399ad_id_video_countdown), ad.duration) {
            @Override
            protected void onFinish() {
                onVideoCompleted();
            }
        };
        UrlNotifier.notifyAll(ad.tracking("show"));
        return rootView;
    }

    private void setMuted(Button muteView, boolean mute) {
        muted = mute;
        volume.toggleMute(mute);
        muteView.setText(mute ? R.string.m4399ad_action_unmute : R.string.m4399ad_action_mute);
    }

    private void onVideoCompleted() {
        completed = true;
        videoView.stopPlayback();
        countdown.finishAndHide();
        closeView.setVisibility(View.VISIBLE);
        UrlNotifier.notifyAll(ad.tracking("complete"));
        getVideoListener().onCompleted();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (completed || isDialogShowing()) {
            return;
        }
        videoView.start();
        if (!started) {
            started = true;
            countdown.start();
        } else {
            countdown.restart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!completed) {
            videoView.pause();
            countdown.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        countdown.release();
        if (muted) {
            volume.restoreVolume();
        }
    }

    /**
     * Before the end the back key asks whether to give up the reward; after it, it closes.
     */
    @Override
    public boolean consumeBackPress() {
        if (completed) {
            quit();
        } else if (!isDialogShowing()) {
            showQuitDialog();
        }
        return true;
    }
}
