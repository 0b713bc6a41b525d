/*
 * Drives a Mintegral interstitial through a c stored in handler. load builds it from the activity,
 * placementId and positionId, attaches a callback of type a through handler.b, and makes the first
 * request with handler.a(), counting it. In the callback, b(placementId, unitId) reports loaded,
 * a(String) and b(String) report failures, a() counts a show, and a(boolean) reports the close and
 * then posts a new request. The closed flag, inherited from BaseInterstitialAdapter, holds back
 * load results between a close and that reload. show posts handler.e() through MainThread2.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;

import com.mintegral.msdk.g.b.a;
import com.mintegral.msdk.g.b.c;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.MainThread2;

public class MintegralInterstitialAdapter extends BaseInterstitialAdapter {

    private c handler;

    @Override
    public void load(Activity activity, final AdPosition position, AdListener listener) {
        // The proxy is set up before the class check so that the missing-class failure reaches the
        // caller.
        listenerProxy.setListener(listener);
        listenerProxy.setPosition(position);

        if (ClassChecker.isMissing("com.mintegral.msdk.out.MTGInterstitialHandler")) {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.mintegral.msdk.out.MTGInterstitialHandler")));
            return;
        }

        // Cleared so that a close seen earlier cannot hold back the results of this new load.
        closed.set(false);

        handler = new c(activity, position.placementId, position.positionId);
        handler.b(new a() {
            @Override
            public void b(String placementId, String unitId) {
                // Results that arrive while closed is set are dropped, and the caller gets no
                // callback for them.
                if (closed.get()) return;
                listenerProxy.onAdLoaded();
            }

            @Override
            public void a(String message) {
                if (closed.get()) return;
                listenerProxy.onAdFailed(AdErrors.message("Interstitial", message));
            }

            @Override
            public void a(String placementId, String unitId) {
            }

            @Override
            public void a() {
                // The show is counted directly, and no caller callback is made for it.
                AdStatistics.recordShow(position, "3");
            }

            @Override
            public void a(boolean media) {
                // Load and failure results that arrive between the close and the reload are
                // dropped. The close is reported before the posted runnable runs.
                closed.set(true);
                listenerProxy.onAdClosed();
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the reload, so its results are delivered.
                        closed.set(false);
                        handler.a();
                        AdStatistics.recordRequest(position, "3");
                    }
                });
            }

            @Override
            public void a(boolean isReward, int reward) {

            }

            @Override
            public void b(String message) {
                // Unlike a(String), this failure path does not check closed, so it reaches the
                // caller even between a close and its reload.
                listenerProxy.onAdFailed(AdErrors.message("Interstitial", message));
            }

            @Override
            public void c(String placementId, String unitId) {
                listenerProxy.onAdClicked();
            }

            @Override
            public void d(String placementId, String unitId) {
            }

            @Override
            public void e(String placementId, String unitId) {
            }
        });
        // First request for this load. Reloads after a close are requested and counted inside the
        // runnable that a(boolean) posts.
        handler.a();
        AdStatistics.recordRequest(position, "3");
    }

    @Override
    public void show() {
        if (ClassChecker.isMissing("com.mintegral.msdk.out.MTGInterstitialHandler")) {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.mintegral.msdk.out.MTGInterstitialHandler")));
            return;
        }

        // handler is non-null as soon as load gets past the class check, not only after a loaded
        // result, so this check does not wait for readiness.
        if (handler != null) {
            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    handler.e();
                }
            });
        } else {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", "AD not ready now!"));
        }
    }

    /**
     * Does nothing: the handler and its callback stay referenced for as long as the adapter does.
     */
    @Override
    public void destroy() {

    }
}
