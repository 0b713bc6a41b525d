package com.fenvenex.shadow.branch.source.reward;

import com.fenvenex.shadow.branch.source.csj.CsjAdInfo;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class RewardVideoSourceFactory {

    /**
     * Each call builds a new settings object with priority 2. Both reward video materials use it.
     */
    public static AdSettings createMaterialSource() {
        AdSettings settings = new CsjAdInfo();
        settings.setPriority(2);
        return settings;
    }
}
