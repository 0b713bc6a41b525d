/*
 * Builds the AdSettings that both reward video materials pass to their base class: a new
 * KsAdConfig with priority set to 2.
 */
package com.fenvenex.shadow.branch.source.reward;

import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class RewardVideoSourceFactory {

    public static AdSettings createMaterialSource() {
        AdSettings settings = new KsAdConfig();
        settings.setPriority(2);
        return settings;
    }
}
