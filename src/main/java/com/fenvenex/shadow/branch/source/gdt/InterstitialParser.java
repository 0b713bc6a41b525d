package com.fenvenex.shadow.branch.source.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class InterstitialParser {

    /**
     * A new settings object with priority 1 for each ad; the SDK shows no creative data for an
     * interstitial.
     */
    public static AdSettings parseInterstitialAd(UnifiedInterstitialAD ad) {
        AdSettings adSettings = new KsAdConfig();
        adSettings.setPriority(1);
        return adSettings;
    }
}
