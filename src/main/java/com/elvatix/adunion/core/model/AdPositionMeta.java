package com.elvatix.adunion.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An AdUnion position: its type, id and the platform slots to try, in order.
 */
public class AdPositionMeta {
    public String type;
    public String posId;
    public final List<AdPosition> positions = new ArrayList<>();

    public static AdPositionMeta fromJson(JSONObject json) throws JSONException {
        AdPositionMeta meta = new AdPositionMeta();
        meta.type = json.getString("type");
        meta.posId = json.getString("posId");
        JSONArray platforms = json.optJSONArray("platforms");
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            meta.positions.add(AdPosition.fromJson(platforms.getJSONObject(i)));
        }
        return meta;
    }

    @Override
    public String toString() {
        return "AdPositionMeta{type=" + type + ", posId=" + posId + ", platforms=" + positions + "}";
    }
}
