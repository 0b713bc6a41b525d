/*
 * Represents one loaded Baidu reward video and shows it, reporting completion when the SDK's video
 * activity closes. A single static activity-lifecycle listener, added by the first instance
 * constructed, reacts to the destruction of an activity whose simple class name is
 * MobRewardVideoActivity. It clears showing and, when ActivityMonitor is enabled, sends onComplete
 * to the listener last stored by doShow, then drops it. Each instance passes its lifecycle and
 * show listeners to the RewardVideoCallbacks dispatcher shared with the source's SDK listener.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class BaiduRewardVideoMaterial extends RewardVideoMaterial {

    private static final ActivityLifecycleListener activityListener = new ActivityCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Matching is by simple class name, so any destroyed activity with that name triggers
            // the reset.
            String activityName = activity.getClass().getSimpleName();
            if ("MobRewardVideoActivity".equals(activityName)) {
                showing = false;
            }
            if (ActivityMonitor.isEnabled()) {
                if ("MobRewardVideoActivity".equals(activityName)) {
                    if (listener2 != null) {
                        if (listener2 != null) {
                            RewardVideoResult result = new RewardVideoResult(
                                    HostDelegate.getInstance().isMainThread() ? 1 : 2);
                            listener2.onComplete(result);
                        }
                    }
                    // Cleared after one delivery, so a further destruction of the same activity
                    // sends no second completion.
                    listener2 = null;
                }
            }
        }
    };
    /**
     * Static, so only the most recently shown material receives completion; showing a second one
     * before the first closes replaces the first one's listener.
     */
    protected static IRewardVideoListener listener2;
    /**
     * Ensures activityListener is added to ActivityMonitor only once, however many materials are
     * created.
     */
    private static boolean registered;
    private RewardVideoAd rewardVideoAd;
    private RewardVideoCallbacks dispatcher;

    public BaiduRewardVideoMaterial(RewardVideoAd rewardVideoAd, RewardVideoCallbacks dispatcher) {
        super(RewardVideoSettingsFactory.create(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
        this.dispatcher = dispatcher;
        // Hands the lifecycle listener to the dispatcher at construction, before any show.
        dispatcher.setLifecycleListener(getListener());
        if (!registered) {
            registered = true;
            ActivityMonitor.addListener(activityListener);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        // Stores the inherited listener both in the static slot used by the completion path and in
        // the dispatcher; a null rewardVideoAd leaves the listener stored but shows nothing.
        setListener(listener2 = listener);
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    private void setListener(IRewardVideoListener listener) {
        this.dispatcher.setListener(listener);
    }
}
