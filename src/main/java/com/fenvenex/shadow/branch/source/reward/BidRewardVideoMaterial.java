/*
 * Reward video material for a bid-loaded n unit. Playback events arrive through the
 * RewardVideoDispatcher passed in by BidRewardVideoLoader. doShow makes the caller's listener the
 * dispatcher's target and also parks it in the static pendingListener. One activity listener,
 * registered by the first instance, sends onComplete to that parked listener when a named SDK
 * activity is destroyed, unless notifyComplete already cleared it. getMaterialId reports the bid
 * price in hundredths.
 */
package com.fenvenex.shadow.branch.source.reward;

import android.app.Activity;

import com.mintegral.msdk.out.n;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

import common.core.util.text.ParseUtils;

public class BidRewardVideoMaterial extends RewardVideoMaterial {

    /**
     * Ensures the shared activity listener is added only once. It is never reset, so the
     * registration lasts for the whole process.
     */
    private static boolean callbackRegistered;
    // 当前展示中的激励视频回调
    protected static IRewardVideoListener pendingListener;

    /**
     * Shared by all instances; because pendingListener is static, it holds only the listener from
     * the most recent doShow.
     */
    private static final ActivityLifecycleListener activityLifecycleCallback = new ActivityCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Destroying MTGRewardVideoActivity only clears showing; that name is not in the
            // fallback list below.
            if ("MTGRewardVideoActivity".equals(name)) {
                showing = false;
            }
            // mtg广告Activity销毁时补发完成回调
            if (ActivityMonitor.isEnabled() && ("MTGCommonActivity".equals(name) || "MTGCommonCompatActivity".equals(name) || "MTGRewardVideoCompatActivity".equals(name))) {
                IRewardVideoListener listener = pendingListener;
                if (listener != null) {
                    if (pendingListener != null) {
                        // The result code depends on the calling thread: 1 on the main thread, 2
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
    private n mintegralUnit;
    private RewardVideoDispatcher dispatcher;
    private String price;

    public BidRewardVideoMaterial(n unit, RewardVideoDispatcher dispatcher) {
        super(RewardVideoSourceFactory.createMaterialSource());
        mintegralUnit = unit;
        this.dispatcher = dispatcher;
        // The dispatcher's start and end events are tied to the base-class lifecycle listener at
        // construction, before any show.
        dispatcher.setCallback(getListener());
        if (!callbackRegistered) {
            callbackRegistered = true;
            ActivityMonitor.addListener(activityLifecycleCallback);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        // The listener is kept in two places: in the dispatcher for the normal completion event,
        // and in pendingListener for the destroy fallback. notifyComplete clears pendingListener
        // so only one of them fires.
        pendingListener = listener;
        setListener(pendingListener);
        // When b() is false, the caller gets onError with code -1 and b("1") is not called.
        if (!mintegralUnit.b()) {
            listener.onError(new RewardVideoError(-1, "视频未加载完成"));
        } else {
            mintegralUnit.b("1");
        }
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {

    }

    public void setRewardValid(boolean valid) {
        // The inherited downloading field doubles as the reward flag.
        downloading = valid;
    }

    public void setListener(IRewardVideoListener listener) {
        dispatcher.setListener(listener);
    }

    @Override
    public String getMaterialId() {
        // A missing or unparseable price becomes 0 and yields null. For example, "1.25" gives
        // 125.0 and then "125". A price of "0.004" gives 0.4, which truncates to "0".
        float f = ParseUtils.parseFloat(this.price, 0.0f);
        return f > 0.0f ? ((int)(f * 100.0f)) + "" : null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
