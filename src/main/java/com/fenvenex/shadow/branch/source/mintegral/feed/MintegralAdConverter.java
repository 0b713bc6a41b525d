/*
 * Copies a Mintegral Campaign into a new KsAdConfig: the description, name, icon URL and image URL
 * go into the placement, token, slot id and secret setters.
 */
package com.fenvenex.shadow.branch.source.mintegral.feed;

import com.mintegral.msdk.out.Campaign;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

public class MintegralAdConverter {
    public static AdSettings toAdData(Campaign  campaign) {
        AdSettings settings = new KsAdConfig();
        settings.setPlacement(campaign.getAppDesc());
        settings.setToken(campaign.getAppName());
        // A video length of 15 gives priority 2; a length of 0 or less gives 1.
        settings.setPriority(campaign.getVideoLength() > 0 ? 2 : 1);
        settings.setSlotId(campaign.getIconUrl());
        settings.setSecret(campaign.getImageUrl());
        return settings;
    }
}
