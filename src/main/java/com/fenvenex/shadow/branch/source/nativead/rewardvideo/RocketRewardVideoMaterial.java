package com.fenvenex.shadow.branch.source.nativead.rewardvideo;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

public class RocketRewardVideoMaterial extends RewardVideoMaterial {
    private static boolean registered;
    private ShowableAd showableAd;
    private RewardVideoCallbacks rewardCallbacks;
    public static IRewardVideoListener rewardListener;

    private static final ActivityLifecycleListener activityCallback = new ActivityCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            if("TTRewardVideoActivity".equals(name)||"TTRewardExpressVideoActivity".equals(name)){
                RewardVideoMaterial.showing = false;
            }
            if (ActivityMonitor.isEnabled() && ("TTRewardVideoActivity".equals(name)||"TTRewardExpressVideoActivity".equals(name))) {
                IRewardVideoListener tempListener = rewardListener;
                if (tempListener != null) {
                    tempListener.onComplete(new RewardVideoResult(HostDelegate.getInstance()
                          .isMainThread() ? 1 : 2));
                }
                rewardListener = null;
            }
        }
    };

    public RocketRewardVideoMaterial(ShowableAd showableAd, RewardVideoCallbacks callbacks) {
        super(AdFieldReflector.extractAdInfo(showableAd));
        this.showableAd = showableAd;
        this.rewardCallbacks = callbacks;
        callbacks.setInteractionListener(getListener());
        callbacks.setDismissHandler(this);
        if (!registered) {
            registered = true;
            ActivityMonitor.addListener(activityCallback);
        }
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    protected void doShow(final Activity activity) {
        destroy();
        rewardListener = listener;
        attachListener(listener);
        if (showableAd.hasShown()) {
            listener.onError(new RewardVideoError(-1, "视频已经展示过了"));
            return;
        }
        showableAd.show(activity);
    }


    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {

    }

    private void attachListener(IRewardVideoListener listener) {
        rewardCallbacks.setRewardListener(listener);
    }
}
