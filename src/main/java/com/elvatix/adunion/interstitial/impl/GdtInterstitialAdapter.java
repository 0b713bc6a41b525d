/*
 * Wraps a UnifiedInterstitialAD. load stores the activity and position and calls loadAd. loadAd
 * discards any previous ad, builds a new one with a listener, applies the video settings and
 * requests it. The adReady flag gates show: it is set on receipt and cleared on no-ad, on each
 * show and on each reload, so each received ad can be shown at most once. After a close, loadAd
 * runs again through MainThread2. Ads with video patterns also get this class as their media
 * listener. Its media callbacks only log, except onVideoError, which reports a failure.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;

import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.MainThread2;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInterstitialAdapter extends BaseInterstitialAdapter implements UnifiedInterstitialMediaListener {

    private UnifiedInterstitialAD ad;
    private AdPosition position;
    private Activity activity;
    /**
     * Set true only in onADReceive. show needs it and clears it, so a second show without a new
     * receipt fails as not ready.
     */
    private AtomicBoolean adReady = new AtomicBoolean(false);

    @Override
    public void load(Activity activity, AdPosition position, AdListener listener) {
        // The proxy is set up before the class check so that the missing-class failure still
        // reaches the caller.
        listenerProxy.setListener(listener);
        listenerProxy.setPosition(position);

        if (ClassChecker.isMissing("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")));
            return;
        }

        // Kept in fields because loadAd takes no arguments and is re-entered from onADClosed.
        this.position = position;
        this.activity = activity;
        loadAd();
    }

    protected void loadAd() {
        // The previous ad is closed and destroyed before being replaced, so each adapter has at
        // most one UnifiedInterstitialAD.
        if (ad != null) {
            ad.close();
            ad.destroy();
            ad = null;
        }
        // Cleared before the new request, so show fails until onADReceive fires for the new ad.
        adReady.set(false);
        if (ad == null) {
            ad = new UnifiedInterstitialAD(activity, position.positionId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    LogUtil.log("GdtInterstitial", "onADReceive");
                    listenerProxy.onAdLoaded();
                    adReady.set(true);
                    // pattern type 2 is a video ad
                    if (ad.getAdPatternType() == 2) {
                        ad.setMediaListener(GdtInterstitialAdapter.this);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null error sends nothing to the caller, but adReady is cleared either way.
                    if (adError != null) {
                        listenerProxy.onAdFailed(AdErrors.message("Interstitial", adError.getErrorCode(), adError.getErrorMsg()));
                    }
                    adReady.set(false);
                }

                @Override
                public void onADOpened() {
                    LogUtil.log("GdtInterstitial", "onADReceive");
                }

                @Override
                public void onADExposure() {
                    LogUtil.log("GdtInterstitial", "onADReceive");
                }

                @Override
                public void onADClicked() {
                    listenerProxy.onAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.log("GdtInterstitial", "onADReceive");
                }

                @Override
                public void onADClosed() {
                    // After close, a new ad is loaded on the main thread so a following show() has
                    // one ready; loadAd counts the request.
                    listenerProxy.onAdClosed();
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    });
                }

                @Override
                public void onVideoCached() {

                }
            });
        }

        // configureVideo calls setters on ad, so it has to run after the ad is constructed.
        configureVideo();

        ad.loadAD();
        AdStatistics.recordRequest(position, "3");
    }

    /**
     * Autoplay starts muted. The policy values and the minimum and maximum video durations of 5
     * and 30 are passed to the SDK as given.
     */
    private void configureVideo() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();
        ad.setVideoOption(videoOption);
        ad.setMinVideoDuration(5);
        ad.setMaxVideoDuration(30);
        ad.setVideoPlayPolicy(1);
    }

    @Override
    public void show() {
        // Checked again here because show can be called without any successful load.
        if (ClassChecker.isMissing("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")));
            return;
        }

        if (ad != null && adReady.get()) {
            ad.show();
            // The flag is cleared right after showing, so repeated show calls do not show the same
            // ad twice.
            adReady.set(false);
        } else {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", "AD not ready now!"));
        }
    }

    @Override
    public void destroy() {
        // ad is not cleared here, so a later loadAd still calls close and destroy on it before
        // building a replacement.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onVideoInit() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoLoading() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoReady(long l) {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoStart() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoPause() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoComplete() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoError(AdError adError) {
        // A playback error is sent to the caller as a failure, even after the ad was reported as
        // loaded.
        listenerProxy.onAdFailed(AdErrors.message("Interstitial", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onVideoPageOpen() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }

    @Override
    public void onVideoPageClose() {
        LogUtil.log("GdtInterstitial", "onADReceive");
    }
}
