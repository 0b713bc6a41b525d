package com.fenvenex.shadow.branch.source.xm;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.player.ActionDispatcher;

/**
 * An XM reward video, played in XMRewardVideoActivity. The reward is verified when the video was
 * played to its end before the page closed.
 */
class XMRewardVideoMaterial extends RewardVideoMaterial {
    private final AdInfo ad;

    XMRewardVideoMaterial(AdInfo ad) {
        super(new XMAdSettings(ad));
        this.ad = ad;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return ad.isDownloadAd();
    }

    @Override
    public AdBase getMaterialType2() {
        return ad;
    }

    @Override
    protected void doShow(Activity activity) {
        XMRewardVideoActivity.start(activity, ad, new ActionDispatcher.ActionCallback() {
            private boolean completed;

            @Override
            public void onShow() {
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onPause2();
                }
            }

            @Override
            public void onComplete() {
                completed = true;
            }

            @Override
            public void onAction() {
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onResume2();
                }
            }

            @Override
            public void onExit(int closeCode) {
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onStop();
                }
                if (listener != null) {
                    listener.onComplete(new RewardVideoResult(completed ? 1 : 0));
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onError(new RewardVideoError(-1, "play failed"));
                }
            }
        });
    }
}
