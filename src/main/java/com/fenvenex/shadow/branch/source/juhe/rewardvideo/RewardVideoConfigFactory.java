/*
 * Builds the settings for reward-video materials: an empty KsAdConfig with priority 2, which its
 * getWeight then returns.
 */
package com.fenvenex.shadow.branch.source.juhe.rewardvideo;

import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class RewardVideoConfigFactory {

    public static AdSettings createConfig() {
        AdSettings info = new KsAdConfig();
        info.setPriority(2);
        return info;
    }
}
