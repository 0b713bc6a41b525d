/*
 * Creates a new KsAdConfig with priority 2 on every call and returns it as AdSettings.
 */
package com.fenvenex.shadow.branch.source.reward2;

import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class KsSourceFactory {

    public static AdSettings createKsSource() {
        KsAdConfig adConfig = new KsAdConfig();
        adConfig.setPriority(2);
        return adConfig;
    }
}
