package com.fenvenex.shadow.branch.source.ks;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class KsSplashConfigFactory {

    /**
     * Each call returns a new settings object with priority 1.
     */
    public static AdSettings createConfig(KsSplashScreenAd ad) {
        AdSettings config = new KsAdConfig();
        config.setPriority(1);
        return config;
    }
}
