/*
 * Relays interstitial events to an AdListener supplied by the caller. Each callback logs first and
 * then posts the forwarding step through MainThread2. The null check on listener runs inside the
 * posted runnable, so it uses whichever listener is set when the runnable runs, and the event is
 * dropped if that is null. A click is also counted in AdStatistics when reportClicks from
 * AdListenerBase is on.
 */
package com.elvatix.adunion.interstitial.impl;

import com.elvatix.adunion.ads.base.AdListenerBase;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.MainThread2;

public class InterstitialListenerProxy extends AdListenerBase implements AdListener {

    private AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public InterstitialListenerProxy() {
        super();
    }

    /**
     * reportClicks is handed to AdListenerBase and read in onAdClicked.
     */
    public InterstitialListenerProxy(boolean reportClicks) {
        super(reportClicks);
    }

    @Override
    public void onAdLoaded() {
        LogUtil.log("au4399-interstitial", "Interstitial ad loaded");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void onAdFailed(final String arg0) {
        LogUtil.log("au4399-interstitial", arg0);
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(arg0);
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        LogUtil.log("au4399-interstitial", "Interstitial ad clicked");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                    // A click is counted only when a listener exists and reportClicks is on. With
                    // no listener, the click is neither forwarded nor recorded.
                    if (reportClicks) {
                        AdStatistics.recordClick(position, "3");
                    }
                }

            }
        });
    }

    @Override
    public void onAdClosed() {
        LogUtil.log("au4399-interstitial", "Interstitial ad closed");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
