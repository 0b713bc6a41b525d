package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;

/**
 * Shows a GDT splash in the given container; as the other splash sources, release() stops the
 * click, dismiss and item-failed callbacks, while load and failure still go out.
 */
public class GdtSplashSource implements AdPresenter {
    private boolean released;
    private boolean shown;
    private SplashAD splashAD;

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void show(Activity activity, AdLoadParams params, final ViewGroup container, final SplashAdCallback callback) {
        splashAD = new SplashAD(activity, params.tagId, new SplashADListener() {
            private DataMaterial material;

            @Override
            public void onADLoaded(long expireTimestamp) {
                material = new DataMaterial(SplashParser.parseSplashAd(splashAD)) {
                    @Override
                    public void registerDownloadListener(IDownloadListener listener) {
                    }
                };
                if (callback != null) {
                    callback.onAdLoaded(material);
                }
            }

            @Override
            public void onADPresent() {
                shown = true;
                if (!released && callback != null) {
                    callback.onAdPresent(container, material);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = adError == null ? "unknown" : adError.getErrorMsg();
                if (callback != null) {
                    callback.onAdFailed(-1, msg);
                }
                if (released || shown) {
                    return;
                }
                if (callback != null) {
                    callback.onAdItemFailed();
                }
            }

            @Override
            public void onADClicked() {
                if (!released && callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (!released && callback != null) {
                    callback.onCountdown(millisUntilFinished);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADDismissed() {
                if (!released && callback != null) {
                    callback.onAdDismiss();
                }
            }
        });
        splashAD.fetchAndShowIn(container);
    }
}
