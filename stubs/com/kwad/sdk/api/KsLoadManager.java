/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou").
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    interface RewardVideoAdListener {
        /** failed */
        void a(int code, String message);

        /** loaded */
        void a(List<KsRewardVideoAd> ads);
    }

    interface SplashScreenAdListener {
        /** failed */
        void a(int code, String message);

        /** loaded */
        void a(KsSplashScreenAd ad);
    }

    interface NativeAdListener {
        /** failed */
        void a(int code, String message);

        /** loaded */
        void a(List<KsNativeAd> ads);
    }

    interface DrawAdListener {
        /** failed */
        void a(int code, String message);

        /** loaded */
        void a(List<KsDrawAd> ads);
    }

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);
}
