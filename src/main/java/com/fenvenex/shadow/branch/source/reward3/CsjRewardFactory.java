/*
 * Creates AdSettings for a reward material with only priority 2 set; the ad object passed in is
 * not read.
 */
package com.fenvenex.shadow.branch.source.reward3;

import com.elvatix.adunion.f;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class CsjRewardFactory {

    public static AdSettings createCsjMaterial(f unionAd) {
        AdSettings adSettings = new KsAdConfig();
        adSettings.setPriority(2);
        return adSettings;
    }
}
