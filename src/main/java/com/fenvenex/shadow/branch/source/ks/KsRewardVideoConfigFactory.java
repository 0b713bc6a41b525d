package com.fenvenex.shadow.branch.source.ks;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class KsRewardVideoConfigFactory {

    /**
     * Each call returns a new settings object with priority 2 (video).
     */
    public static AdSettings createConfig(KsRewardVideoAd ad) {
        AdSettings config = new KsAdConfig();
        config.setPriority(2);
        return config;
    }
}
