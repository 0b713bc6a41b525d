package com.elvatix.adunion.interstitial;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.interstitial.api.InterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.GdtInterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.MintegralInterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.TtInterstitialAdapter;

/**
 * Platform name to interstitial adapter; a new adapter for every load.
 */
public class AdapterFactory {

    private static final AdapterFactory INSTANCE = new AdapterFactory();

    public static AdapterFactory getInstance() {
        return INSTANCE;
    }

    public InterstitialAdapter createAdapter(AdPosition position) {
        if ("gdt".equals(position.platformName)) {
            return new GdtInterstitialAdapter();
        }
        if ("toutiao".equals(position.platformName)) {
            return new TtInterstitialAdapter();
        }
        if ("mintegral".equals(position.platformName)) {
            return new MintegralInterstitialAdapter();
        }
        return null;
    }
}
