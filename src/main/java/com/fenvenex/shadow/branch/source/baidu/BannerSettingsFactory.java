/*
 * Returns a new, empty SplashMaterialData as a banner's settings; the AdView argument is not read.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobads.AdView;
import com.fenvenex.shadow.mediation.api.AdSettings;

/**
 * 广告设置工厂
 */
public class BannerSettingsFactory {

    public static AdSettings create(AdView adView) {
        SplashMaterialData settings = new SplashMaterialData();
        return settings;
    }
}
