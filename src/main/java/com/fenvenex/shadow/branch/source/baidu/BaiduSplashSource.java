/*
 * Shows a Baidu splash ad in a container supplied by the caller and relays its events to a
 * SplashAdCallback. show clears the container and builds a SplashAd with a listener. release sets
 * splashShown, after which the listener still tears the ad down but suppresses the present, close,
 * click and item-failure callbacks. destroySplash destroys the SplashAd, empties the container and
 * forgets both, and it runs from several listener methods, so it does nothing once the fields are
 * null.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;

public class BaiduSplashSource implements com.fenvenex.shadow.mediation.api.AdPresenter{
    /**
     * Set only by release; once true it silences most callbacks to the caller.
     */
    private boolean splashShown;
    private SplashAd splashAd;
    private ViewGroup container;

    @Override
    public void release() {
        splashShown = true;
    }

    @Override
    public void show(Activity activity, final AdLoadParams params, ViewGroup container, final SplashAdCallback callback) {
        this.container = container;
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void a() {
                destroySplash();
            }

            @Override
            public void c() {
                // Cleanup runs even after release; only the onAdClosed notification is suppressed.
                destroySplash();
                if (splashShown) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void d() {

            }

            @Override
            public void e() {
                if (splashShown) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void a(String s) {
                // onAdFailed is reported even after release, while onAdItemFailed is sent only
                // before it.
                destroySplash();
                if (callback != null) {
                    callback.onAdFailed(-1, s);
                }
                if (splashShown) {
                    return;
                }
                if (callback != null) {
                    callback.onAdItemFailed();
                }
            }

            @Override
            public void b() {
                DataMaterial material = null;
                if (callback != null) {
                    // The material is built from reflected splash data, with download-listener
                    // registration turned into a no-op, and onAdLoaded fires even after release.
                    material = new DataMaterial(SplashReflector.toSplashMaterial(splashAd)) {
                        @Override
                        public void registerDownloadListener(IDownloadListener listener) {}
                    };
                    callback.onAdLoaded(material);
                }
                if (splashShown) {
                    return;
                }
                if (callback != null) {
                    // Reads the container field at call time, so if destroySplash has already run
                    // this passes null.
                    callback.onAdPresent(BaiduSplashSource.this.container, material);
                }
            }
        };
        // Any previous content is cleared before the SplashAd attaches to the container.
        container.removeAllViews();
        splashAd = new SplashAd(activity, container, listener, params.tagId, true, null, 4200, true, true);
    }

    private void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
