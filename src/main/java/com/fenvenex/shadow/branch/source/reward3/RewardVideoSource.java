/*
 * Reward video material backed by the union ad object and a RewardListenerHolder that receives its
 * events. doShow stores the listener both in the holder and in the static pendingListener, then
 * starts playback only when adUnion.b() returns true, otherwise clearing showing. One static
 * activity-destroyed hook, registered by the first instance, clears showing when a known reward
 * video activity closes and, if monitoring is enabled and a listener is still pending, reports
 * completion to it once.
 */
package com.fenvenex.shadow.branch.source.reward3;

import android.app.Activity;

import com.elvatix.adunion.f;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardVideoSource extends RewardVideoMaterial {

    /**
     * Static so the activity hook can reach the listener of the video being shown; cleared after
     * completion by either path.
     */
    public static IRewardVideoListener pendingListener;
    private f adUnion;
    private RewardListenerHolder holder;
    /**
     * Keeps the lifecycle hook from being added more than once across instances.
     */
    private static boolean initialized; //是否初始化过

    public RewardVideoSource(f unionAd, RewardListenerHolder holder) {
        super(CsjRewardFactory.createCsjMaterial(unionAd));
        this.adUnion = unionAd;
        this.holder = holder;
        // The holder gets whichever lifecycle listener the base class holds at construction time.
        this.holder.setController(getListener());
        if (!initialized) {
            initialized = true;
            ActivityMonitor.addListener(lifecycleCallback);
        }
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {

    }

    private static final ActivityLifecycleListener lifecycleCallback = new ActivityCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            // showing is cleared for these activity names whether or not monitoring is enabled.
            if ("TTRewardVideoActivity".equals(activityName) || "TTRewardExpressVideoActivity".equals(activityName)) {
                showing = false;
            } else if ("PortraitADActivity".equals(activityName)) {
                showing = false;
            } else if ("RewardvideoPortraitADActivity".equals(activityName)) {
                showing = false;
            }

            // With monitoring off, only the flag reset above happens.
            if (!ActivityMonitor.isEnabled()) {
                return;
            }

            if ("TTRewardVideoActivity".equals(activityName)
                    || "TTRewardExpressVideoActivity".equals(activityName)
                    || "PortraitADActivity".equals(activityName)
                    || "RewardvideoPortraitADActivity".equals(activityName)) {
                if (pendingListener != null && pendingListener != null) {
                    // Result code 1 when this runs on the main thread, otherwise 2.
                    pendingListener.onComplete(new RewardVideoResult(HostDelegate.getInstance().isMainThread() ? 1 : 2));
                }
                pendingListener = null;
            }
        }
    };

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void doShow(Activity activity) {
        destroy();
        // Kept statically so the destroy hook can still deliver completion when the holder has
        // not.
        pendingListener = listener;
        setListener(listener);
        // Playback starts only when b() returns true; otherwise showing is reset so later loads
        // are not refused.
        if (adUnion != null && adUnion.b()) {
            adUnion.a();
        } else {
            showing = false; //播放前预校验失败
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    public void setReady(boolean ready) {
        // Readiness is kept in the inherited downloading field.
        downloading = ready;
    }

    public void setListener(IRewardVideoListener listener) {
        holder.setListener(listener);
    }
}
