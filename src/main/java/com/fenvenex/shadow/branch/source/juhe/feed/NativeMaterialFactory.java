/*
 * Copies fields of a native ad record into a KsAdConfig, which serves as the base settings of a
 * FeedEmbeddedMaterial.
 */
package com.fenvenex.shadow.branch.source.juhe.feed;

import com.analytics.sdk.client.NativeAdData;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

/**
 * 聚合模块Native广告创建工厂
 *
 */
public class NativeMaterialFactory {
    public static AdSettings toMaterial(NativeAdData adData) {
        AdSettings info = new KsAdConfig();
        info.setPlacement(adData.getTitle());
        info.setToken(adData.getDesc());
        // Priority is 2 for video records and 1 otherwise; the other setters take the title,
        // description, icon URL and image URL as they are.
        info.setPriority(adData.isVideoAd() ? 2 : 1);
        info.setSlotId(adData.getIconUrl());
        info.setSecret(adData.getImageUrl());
        return info;
    }
}
