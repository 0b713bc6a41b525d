/*
 * Wraps one loaded KsRewardVideoAd as a reward-video material. doShow attaches an interaction
 * listener that maps the SDK's callbacks onto the lifecycle listener and the show listener, then
 * starts playback in the given activity. Results come from the listener's b() or a(int, int), or
 * from a class-wide hook that completes pendingListener when one of two SDK activity classes is
 * destroyed while the app is in the foreground. Every path that reports a result clears
 * pendingListener.
 */
package com.fenvenex.shadow.branch.source.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

public class KsRewardVideoMaterial extends RewardVideoMaterial {

    private KsRewardVideoAd rewardAd;
    /**
     * Shared across instances; it holds the latest show's listener until some path reports a
     * result.
     */
    private static IRewardVideoListener pendingListener;
    private static boolean registered = false;
    private static final ActivityLifecycleListener lifecycleCallback = new ActivityCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            if ("KsRewardVideoActivity".equals(name) || "KSRewardLandScapeVideoActivity".equals(name)) {
                // showing is cleared whenever these activities are destroyed, even in the
                // background.
                showing = false;
            }
            if (ActivityMonitor.isForeground()) {
                if ("KsRewardVideoActivity".equals(name) || "KSRewardLandScapeVideoActivity".equals(name)) {
                    if (pendingListener != null) {
                        IRewardVideoListener listener = pendingListener;
                        if (listener != null) {
                            // Result is 1 when HostDelegate reports the main thread, and 2
                            // otherwise.
                            listener.onComplete(new RewardVideoResult(HostDelegate.getInstance().isMainThread() ? 1 : 2));
                        }
                    }
                    pendingListener = null;
                }
            }
        }
    };


    public KsRewardVideoMaterial(KsRewardVideoAd ad) {
        super(KsRewardVideoConfigFactory.createConfig(ad));
        rewardAd = ad;
        // Only the first construction adds the hook to ActivityMonitor, because registered stays
        // true afterwards.
        if (!registered) {
            registered = true;
            ActivityMonitor.addListener(lifecycleCallback);
        }
    }

    @Override
    public void setSourceType(int type) {
        rewardAd.setBidEcpm(type);
        setTimeout(type);
    }

    @Override
    protected void doShow(Activity activity) {
        destroy();
        // Stored before the interaction listener is attached, so the destroyed hook can still
        // complete if b() never fires. b() and a(int, int) clear it to prevent a second result.
        pendingListener = listener;
        rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Starts true, and nothing in this listener changes it, so b() reports
            // RewardVideoResult(1).
            boolean rewarded = true;

            @Override
            public void a() {
                AdLifecycleListener c2 = getListener();
                if (c2 != null) {
                    c2.onResume2();
                }
            }

            @Override
            public void a(int i, int i1) {
                AdLifecycleListener c2 = getListener();
                if (c2 != null) {
                    // Sends onDestroy, then error code 1 to the show listener. It then clears
                    // pendingListener so the hook cannot add a completion afterwards.
                    c2.onDestroy();
                }
                RewardVideoError error = new RewardVideoError(1, "callback error");
                listener.onError(error);
                pendingListener = null;
            }

            @Override
            public void b() {

                AdLifecycleListener c2 = getListener();
                if (c2 != null) {
                    c2.onStop();
                }

                RewardVideoResult result = new RewardVideoResult(rewarded ? 1 : 2);
                listener.onComplete(result);
                pendingListener = null;
            }

            @Override
            public void c() {

                // c() and d() switch the inherited downloading flag on and off; d() also sends
                // onPause2.
                downloading = true;
            }

            @Override
            public void d() {

                downloading = false;
                AdLifecycleListener c2 = getListener();
                if (c2 != null) {
                    c2.onPause2();
                }
            }

            @Override
            public void e() {

            }
        });
        // Callbacks read the inherited listener field when they fire, not a copy taken at show
        // time.
        rewardAd.showRewardVideoAd(activity, null);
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
        // Turns the ad's ECPM into text; for example, 350 becomes "350".
        return rewardAd.getECPM() + "";
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

}
