/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: every request answers "no fill" on the main
 * thread.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    static final int NO_FILL = 40003;
    static final String NO_FILL_MESSAGE = "no fill (ad SDK stand-in)";

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }

        @Override
        public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }
    };

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
