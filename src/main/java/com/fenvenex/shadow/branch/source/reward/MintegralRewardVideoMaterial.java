/*
 * Reward video material for a non-bid r unit, built by MintegralRewardVideoLoader. Playback events
 * flow in through the per-load RewardVideoDispatcher. doShow points the dispatcher at the caller's
 * listener and parks it in the static pendingListener. A single activity listener, added by the
 * first instance, sends onComplete to that parked listener when a named SDK activity is destroyed,
 * unless notifyComplete cleared it first.
 */
package com.fenvenex.shadow.branch.source.reward;

import android.app.Activity;

import com.mintegral.msdk.out.r;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class MintegralRewardVideoMaterial extends RewardVideoMaterial {

    private r mintegralUnit;
    private RewardVideoDispatcher dispatcher;
    /**
     * Ensures the shared activity listener is added only once per process; the flag is never
     * reset.
     */
    private static boolean callbackRegistered;

    // 当前展示中的激励视频回调
    protected static IRewardVideoListener pendingListener;

    /**
     * This listener is separate from the one in BidRewardVideoMaterial. A destroy of
     * MTGCommonActivity therefore runs both classes' fallbacks, each on its own pendingListener.
     */
    private static final ActivityLifecycleListener activityLifecycleCallback = new ActivityCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Both MTGRewardVideoActivity and MTGCommonActivity clear showing here.
            if ("MTGRewardVideoActivity".equals(name)) {
                showing = false;
            } else if ("MTGCommonActivity".equals(name)) {
                showing = false;
            }
            // mtg广告Activity销毁时补发完成回调
            if (ActivityMonitor.isEnabled() && ("MTGCommonActivity".equals(name) || "MTGRewardVideoActivity".equals(name))) {
                IRewardVideoListener listener = pendingListener;
                if (listener != null) {
                    if (pendingListener != null) {
                        // The result code depends on the thread: 1 on the main thread, 2
                        // otherwise.
                        RewardVideoResult result = new RewardVideoResult(
                                HostDelegate.getInstance().isMainThread() ? 1 : 2);
                        listener.onComplete(result);
                    }
                }
                pendingListener = null;
            }
        }
    };

    public MintegralRewardVideoMaterial(r mintegralUnit, RewardVideoDispatcher dispatcher) {
        super(RewardVideoSourceFactory.createMaterialSource());
        this.mintegralUnit = mintegralUnit;
        this.dispatcher = dispatcher;
        // The dispatcher's start and end events are bound to the base-class lifecycle listener at
        // construction.
        dispatcher.setCallback(getListener());
        if (!callbackRegistered) {
            callbackRegistered = true;
            ActivityMonitor.addListener(activityLifecycleCallback);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        pendingListener = listener;
        // The same listener goes to the dispatcher for normal completion and stays in
        // pendingListener for the destroy fallback. notifyComplete clears the latter, so
        // completion is sent once.
        setListener(pendingListener);
        // When c() is false, the caller gets onError with code -1 and a("1") is not called.
        if (!mintegralUnit.c()) {
            listener.onError(new RewardVideoError(-1, "视频未加载完成"));
        } else {
            mintegralUnit.a("1");
        }
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {

    }
    
    public void setListener(IRewardVideoListener listener) {
        dispatcher.setListener(listener);
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
