package com.elvatix.adunion.core.model;

import org.json.JSONObject;

/**
 * One platform's slot serving an AdUnion position.
 */
public class AdPosition {
    public String platformName;
    public String positionId;
    public String placementId;

    static AdPosition fromJson(JSONObject json) {
        AdPosition position = new AdPosition();
        position.platformName = json.optString("platformName");
        position.positionId = json.optString("positionId");
        position.placementId = json.optString("placementId");
        return position;
    }

    @Override
    public String toString() {
        return platformName + "/" + positionId;
    }
}
