package com.elvatix.adunion.b.banner;

import com.elvatix.adunion.b.banner.loader.BannerAdapter;
import com.elvatix.adunion.b.banner.provider.GdtBannerAdapter;
import com.elvatix.adunion.b.banner.provider.MintegralBannerAdapter;
import com.elvatix.adunion.b.banner.provider.ToutiaoBannerAdapter;
import com.elvatix.adunion.core.model.AdPosition;

/**
 * Platform name to banner adapter; a new adapter for every load.
 */
public class BannerAdapterFactory {

    private static final BannerAdapterFactory INSTANCE = new BannerAdapterFactory();

    public static BannerAdapterFactory getInstance() {
        return INSTANCE;
    }

    public BannerAdapter create(AdPosition position) {
        if ("gdt".equals(position.platformName)) {
            return new GdtBannerAdapter();
        }
        if ("toutiao".equals(position.platformName)) {
            return new ToutiaoBannerAdapter();
        }
        if ("mintegral".equals(position.platformName)) {
            return new MintegralBannerAdapter();
        }
        return null;
    }
}
