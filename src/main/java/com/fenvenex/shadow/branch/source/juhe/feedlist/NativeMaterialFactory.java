/*
 * Builds the AdSettings that NativeMaterial passes to its base class. It stores the title,
 * description, icon URL and image URL in placement, token, slot id and secret, with priority 2 for
 * video and 1 otherwise.
 */
package com.fenvenex.shadow.branch.source.juhe.feedlist;

import com.analytics.sdk.client.NativeAdData;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class NativeMaterialFactory {


    public static AdSettings createMaterial(NativeAdData ad){
        AdSettings adSettings = new KsAdConfig();
        adSettings.setPlacement(ad.getTitle());
        adSettings.setToken(ad.getDesc());
        //视频
        adSettings.setPriority(ad.isVideoAd() ? 2 : 1);
        adSettings.setSlotId(ad.getIconUrl());
        adSettings.setSecret(ad.getImageUrl());
        return adSettings;
    }
}
