/*
 * Wraps a slot id as an interstitial material that requests the ad only when shown. show builds a
 * fresh request for the given activity, and the SDK listener sends three of its callbacks through
 * notifyClicked, notifyClosed and notifyExposed. Each notify method tells the lifecycle listener
 * from getListener first, then the interaction listener saved by the latest show, skipping either
 * one while it is null. getActivity reports the constructor's activity, while the request uses the
 * activity passed to show.
 */
package com.fenvenex.shadow.branch.source.juhe.interstitial;

import android.app.Activity;

import com.analytics.sdk.client.AdController;
import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.interstitial.InterstitialAdListener;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

public class InterstitialMaterial extends DataBackedMaterial {

    private String codeId;
    /**
     * Interaction listener from the latest show call; each show replaces it, and the three notify
     * methods read it.
     */
    private AdInteractionListener callback4;

    private final Activity activity;

    public InterstitialMaterial(Activity activity, String codeId) {
        super(new KsAdConfig());
        this.activity = activity;
        this.codeId = codeId;
    }

    /**
     * 上一级已经做过activity有效性判断
     */
    @Override
    public void show(Activity activity, AdInteractionListener listener) {
        destroy();
        this.callback4 = listener;
        // Each show issues a new request with the constructor's slot id and the show-time
        // activity, because the factory hands out this material without requesting anything.
        new com.analytics.sdk.client.AdRequest.Builder(activity).setCodeId(codeId).build().loadInterstitialAd(new InterstitialAdListener() {
            @Override
            public void a(AdController adController) {

            }

            @Override
            public void a(AdError adError) {

            }

            @Override
            public void a() {
                notifyClicked();
            }

            @Override
            public void b() {
                notifyClosed();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
                notifyExposed();
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }
        });
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public boolean isActivityBound() {
        return false;
    }

    /**
     * The SDK listener's b() calls this; it sends onPause2 to the lifecycle listener and onClick
     * to the interaction listener.
     */
    public void notifyClosed() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onPause2();
        }

        if (callback4 != null) {
            callback4.onClick();
        }
    }

    /**
     * The SDK listener's d() calls this; it sends onStop to the lifecycle listener and then
     * onClose to the interaction listener.
     */
    public void notifyExposed() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onStop();
        }

        if (callback4 != null) {
            callback4.onClose();
        }
    }

    /**
     * The SDK listener's a() calls this; it sends onResume2 and then onSkip.
     */
    public void notifyClicked() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onResume2();
        }

        if (callback4 != null) {
            callback4.onSkip();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getMaterialType() {
        // Fixed type code 3, where the reward-video materials return 5.
        return 3;
    }
}
