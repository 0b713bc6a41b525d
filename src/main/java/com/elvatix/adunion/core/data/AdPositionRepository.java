package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.model.AdPositionMeta;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The positions of the started app, by ad type ("1" banner, "2" splash, "3" interstitial,
 * "4" native, "5" reward video) and position id.
 */
public class AdPositionRepository {

    private static final Map<String, AdPositionMeta> metas = new ConcurrentHashMap<>();

    public static void put(AdPositionMeta meta) {
        metas.put(meta.type + ":" + meta.posId, meta);
    }

    public static AdPositionMeta getMeta(String type, String positionId) {
        return positionId == null ? null : metas.get(type + ":" + positionId);
    }

    public static AdPositionMeta getAdPositionMeta(String type, String positionId) {
        return getMeta(type, positionId);
    }
}
