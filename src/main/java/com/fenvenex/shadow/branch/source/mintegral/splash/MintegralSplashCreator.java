package com.fenvenex.shadow.branch.source.mintegral.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;
import com.mintegral.msdk.out.s;
import com.mintegral.msdk.out.t;
import com.mintegral.msdk.out.u;

/**
 * Splash presenters for Mintegral plans: each shows the plan's unit (tagId, app id mediaAppId) in
 * the container through the SDK's splash handler. As the other splash sources, release() stops the
 * present, click, dismiss and item-failed callbacks, while load and failure still go out.
 */
public class MintegralSplashCreator implements PresenterProvider {

    @Override
    public AdPresenter getPresenter() {
        return new AdPresenter() {
            private boolean released;
            private boolean shown;
            private DataMaterial material;

            @Override
            public void show(Activity activity, AdLoadParams params, final ViewGroup container, final SplashAdCallback callback) {
                s splashAd = new s(params.mediaAppId, params.tagId);
                Button skipView = new Button(activity);
                skipView.setText("跳过");
                splashAd.a(skipView, 100, 100);
                splashAd.a(new t() {
                    @Override
                    public void a(int requestType) {
                        // No SDK data goes into the material, as for the cbx splash.
                        KsAdConfig settings = new KsAdConfig();
                        settings.setPriority(1);
                        material = new DataMaterial(settings);
                        if (callback != null) {
                            callback.onAdLoaded(material);
                        }
                    }

                    @Override
                    public void a(String message, int requestType) {
                        // The show listener's a(String) reports the failure.
                    }
                });
                splashAd.a(new u() {
                    @Override
                    public void a(String message) {
                        if (callback != null) {
                            callback.onAdFailed(-1, message);
                        }
                        if (released || shown) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdItemFailed();
                        }
                    }

                    @Override
                    public void a() {
                        shown = true;
                        if (!released && callback != null) {
                            callback.onAdPresent(container, material);
                        }
                    }

                    @Override
                    public void b() {
                        if (!released && callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void a(int type) {
                        // Skipped (1) or its time over (2): either way the splash is dismissed.
                        if (!released && callback != null) {
                            callback.onAdDismiss();
                        }
                    }

                    @Override
                    public void a(long millisUntilFinished) {
                        if (!released && callback != null) {
                            callback.onCountdown(millisUntilFinished);
                        }
                    }
                });
                splashAd.a(container);
            }

            @Override
            public void release() {
                released = true;
            }
        };
    }
}
