/*
 * Shows a cbx splash ad inside a host container and forwards the SDK listener's events to a
 * SplashAdCallback. show builds a SplashAD for the request's tagId with an anonymous listener.
 * release only sets canceled; after that the present, close and click forwards are dropped, but
 * the load forward and onAdFailed still run. The exposed flag, set when the present callback
 * fires, stops a later failure from also reporting onAdItemFailed.
 */
package com.fenvenex.shadow.branch.source.cbx.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.cbx.cbxlib.ad.SplashAD;
import com.cbx.cbxlib.ad.SplashADListener;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;

public class CbxSplashSource implements AdPresenter {

    /**
     * Set by release and checked by the present, close and click forwards and by the
     * onAdItemFailed path.
     */
    private boolean canceled;
    private SplashAD splashAd;
    private boolean exposed = false;

    @Override
    public void release() {
        // The SDK ad is not stopped or destroyed here; release only mutes later forwards.
        canceled = true;
    }

    @Override
    public void show(Activity activity, AdLoadParams params, final ViewGroup container, final SplashAdCallback callback) {
        // The listener captures this call's container and callback, so a second show replaces
        // splashAd while the first listener can still fire.
        splashAd = new SplashAD(activity, container, params.tagId, new SplashADListener() {
            @Override
            public void a() {
                // exposed is set before the canceled check, so even after release a later failure
                // skips onAdItemFailed.
                exposed = true;
                if (canceled) {
                    return;
                }
                if (callback != null) {
                    // The material is a new KsAdConfig with priority 1. No SDK data goes into it.
                    AdSettings settings = new KsAdConfig();
                    settings.setPriority(1);
                    callback.onAdPresent(container, new DataMaterial(settings));
                }
            }

            @Override
            public void c() {
                if (canceled) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void b() {}

            @Override
            public void d() {
                if (canceled) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void e() {
                // Unlike the present, close and click forwards, this one has no canceled check and
                // still reaches the callback after release.
                if (callback != null) {
                    AdSettings settings = new KsAdConfig();
                    settings.setPriority(1);
                    callback.onAdLoaded(new DataMaterial(settings));
                }
            }

            @Override
            public void a(String msg) {
                // onAdFailed(-1, msg) is sent first and unguarded, even after release or after the
                // ad was presented; only onAdItemFailed below depends on both checks.
                if (callback != null) {
                    callback.onAdFailed(-1, msg);
                }
                if (canceled) {
                    return;
                }
                if (exposed) {
                    return;
                }

                if (callback != null) {
                    callback.onAdItemFailed();
                }
            }
        }, 0);
    }
}
