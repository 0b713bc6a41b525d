package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

/**
 * One GDT reward video; the close reports result 1 when the SDK gave the reward, else 2.
 */
public class GdtRewardVideoMaterial extends RewardVideoMaterial {

    private final RewardVideoAD ad;
    private boolean rewarded;

    public GdtRewardVideoMaterial(RewardVideoAD ad) {
        super(RewardVideoParser.parseRewardVideoAd(ad));
        this.ad = ad;
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        rewarded = false;
        ad.showAD(activity);
    }

    public void onAdExposed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onPause2();
        }
    }

    public void onAdClicked() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onResume2();
        }
    }

    public void onReward() {
        rewarded = true;
    }

    public void onAdClosed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onStop();
        }
        if (listener != null) {
            listener.onComplete(new RewardVideoResult(rewarded ? 1 : 2));
        }
    }

    public void onAdError(String msg) {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onDestroy();
        }
        if (listener != null) {
            listener.onError(new RewardVideoError(1, msg));
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
    }

    @Override
    public String getMaterialId() {
        return ad.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
