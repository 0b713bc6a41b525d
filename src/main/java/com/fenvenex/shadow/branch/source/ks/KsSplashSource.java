/*
 * Loads a KsAdSDK splash ad and presents it in a caller-supplied container inside a
 * FragmentActivity. show requests the ad, reports the load to the SplashAdCallback, then puts the
 * ad's fragment into the container with a fragment transaction. Two instance flags shape the
 * callbacks. release sets destroyed, which silences later click, dismiss, skip and item-failure
 * reports and keeps a loaded ad from being attached. shown is set just before presenting and stops
 * later failures from counting as item failures.
 */
package com.fenvenex.shadow.branch.source.ks;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;

public class KsSplashSource implements AdPresenter {

    private boolean shown = false;
    private boolean destroyed;

    @MainThread
    @Override
    public void release() {
        destroyed = true;
    }

    @Override
    public void show(final Activity activity, AdLoadParams param, final ViewGroup container, final SplashAdCallback callback) {
        long slotId = HostDelegate.getInstance().getLongParam(param.tagId, 0L);
        KsScene scene = new KsScene.Builder(slotId).build();
        // A non-FragmentActivity fails at once with code 0, inside show itself, and nothing is
        // loaded.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onAdFailed(0, "activity not support");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void a(int i, String s) {
                // onAdFailed is sent even after release or presentation; only onAdItemFailed
                // depends on destroyed and shown.
                if (callback != null) {
                    callback.onAdFailed(i, s);
                }
                if (destroyed) {
                    return;
                }
                if (shown) {
                    return;
                }
                if (callback != null) {
                    callback.onAdItemFailed();
                }
            }

            @Override
            public void a(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                DataMaterial dataMaterial = null;
                if (callback != null) {
                    // The DataMaterial is built only when a callback exists, and its
                    // download-listener hook ignores its argument.
                    dataMaterial = new DataMaterial(KsSplashConfigFactory.createConfig(ksSplashScreenAd)) {
                        @Override
                        public void registerDownloadListener(IDownloadListener downloadListener) {

                        }
                    };
                    callback.onAdLoaded(dataMaterial);
                }
                // onAdLoaded comes before this check, so a released source still hears about the
                // load but attaches nothing.
                if (destroyed) {
                    return;
                }
                // The listener's a(), b() and d() become click, dismiss and skip, each dropped
                // after release; c() does nothing.
                Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void a() {
                        if (destroyed) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void a(int i, String s) {
                        if (callback != null) {
                            callback.onAdFailed(i, s);
                        }
                        // Same gating as the load failure, so once presented only onAdFailed is
                        // sent.
                        if (destroyed) {
                            return;
                        }
                        if (shown) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdItemFailed();
                        }
                    }

                    @Override
                    public void b() {
                        if (destroyed) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdDismiss();
                        }
                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void d() {
                        if (destroyed) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdSkip();
                        }
                    }
                });


                // Set before onAdPresent so any failure from this point on skips onAdItemFailed.
                shown = true;
                if (callback != null) {
                    callback.onAdPresent(container, dataMaterial);
                }

                // The container's id is overwritten with the fixed resource id so that replace
                // finds it in this activity; any earlier id on the container is lost.
                container.setId(R.id.adv_ks_splash_container);
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // commitAllowingStateLoss lets the transaction commit after the activity has saved
                // its state, where commit would throw. In that case the fragment can be missing
                // after a state restore.
                ft.replace(R.id.adv_ks_splash_container, fragment)
                        .commitAllowingStateLoss();

            }
        });
    }
}
