/*
 * Returns a new, empty SplashMaterialData for a reward video; the ad argument is not read, so no
 * creative data is copied.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.fenvenex.shadow.mediation.api.AdSettings;

/**
 * 广告设置工厂
 */
public class RewardVideoSettingsFactory {

    public static AdSettings create(RewardVideoAd ad) {
        SplashMaterialData settings = new SplashMaterialData();
        return settings;
    }
}
