/*
 * Reward-video material whose controller arrives after loading. doShow stores the show listener
 * both in the class-wide pendingListener and in the RewardVideoCallback holder, then asks the
 * controller to show. Completion arrives through RewardVideoCallback.notifyCompleted, which clears
 * pendingListener. It can also arrive through a shared hook that completes pendingListener when
 * one of two ad activity classes is destroyed while the app is in the foreground.
 */
package com.fenvenex.shadow.branch.source.juhe.rewardvideo;

import android.app.Activity;

import com.analytics.sdk.client.video.RewardAdController;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardVideoMaterial extends com.fenvenex.shadow.mediation.source.RewardVideoMaterial {

    private RewardVideoCallback callbackHolder;
    private RewardAdController rewardAd;
    /**
     * Shared by every instance, so the hook can only complete the listener of the most recent
     * show.
     */
    protected static IRewardVideoListener pendingListener;
    private static boolean registered = false;
    private static final ActivityLifecycleListener lifecycleCallback = new ActivityCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // showing is cleared whenever either activity is destroyed, whether or not the app is
            // in the foreground.
            if ("PortraitADActivity".equals(name) || "RewardvideoPortraitADActivity".equals(name)) {
                showing = false;
            }
            if (ActivityMonitor.isForeground()) {
                if ("PortraitADActivity".equals(name) || "RewardvideoPortraitADActivity".equals(name)) {
                    IRewardVideoListener listener = pendingListener;
                    if (listener != null && listener != null) {
                        // Reports 1 when HostDelegate says the current thread is the main thread,
                        // and 2 otherwise.
                        listener.onComplete(new RewardVideoResult(HostDelegate.getInstance().isMainThread() ? 1 : 2));
                    }
                    pendingListener = null;
                }
            }
        }
    };


    public RewardVideoMaterial(RewardVideoCallback callback2) {
        super(RewardVideoConfigFactory.createConfig());
        callbackHolder = callback2;
        // getListener() is read only once here, so the holder keeps this reference even if the
        // inherited listener changes later.
        callback2.setCallback(getListener());
        // Only the first construction adds the hook, because registered stays true afterwards.
        if (!registered) {
            registered = true;
            ActivityMonitor.addListener(lifecycleCallback);
        }
    }

    public void setRewardAd(RewardAdController ad) {
        rewardAd = ad;
    }

    public void setRewardGranted(boolean b) {
        downloading = b;
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        pendingListener = listener;
        // Routes the same listener into the holder so that notifyCompleted and notifyError reach
        // it.
        setListener(pendingListener);
        // The factory sets rewardAd before the material reaches onSuccess. A false return from
        // showAd is reported as error -1.
        if (!rewardAd.showAd(activity)) {
            listener.onError(new RewardVideoError(-1, "视频过期或被释放"));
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
    public int getMaterialType() {
        return 5;
    }

    public void setListener(IRewardVideoListener listener) {
        callbackHolder.setListener(listener);
    }
}
