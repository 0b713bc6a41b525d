/*
 * Builds AdSettings for a reward video ad from the SDK's internal ad JSON, reached with reflection
 * through two object hops to a String array whose first entry is parsed as JSON. Field handles are
 * cached in statics after the first lookup. Image, video, text, ids, end card and optional app
 * info are copied into the settings, with priority fixed at 2. Any failure, including an empty
 * array or unparsable JSON, is swallowed and the partly filled settings are returned.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoParser {

    private static Field adField;
    private static Field innerField;
    private static Field jsonField;

    public static AdSettings parseRewardVideoAd(RewardVideoAD videoAD) {
        AdSettings adSettings = new KsAdConfig();
        // 反射读取SDK内部的广告JSON
        try {
            if (adField == null) {
                adField = findField(videoAD, "");
                adField.setAccessible(true);
            }
            Object adClient = adField.get(videoAD);
            if (innerField == null) {
                innerField = findField(adClient, "");
                innerField.setAccessible(true);
            }
            Object adResource = innerField.get(adClient);
            if (jsonField == null) {
                jsonField = findField(adResource, "");
                jsonField.setAccessible(true);
            }
            // Only the first string is used; an empty array throws into the catch below, leaving
            // the settings unfilled.
            String[] arr = (String[]) jsonField.get(adResource);
            JSONObject json = new JSONObject(arr[0]);
            // The one image is stored as a single-element JSON array string, as in the other
            // parsers.
            String img1 = json.optString("img");
            if (img1 != null) {
                JSONArray urls = new JSONArray();
                urls.put(img1);
                adSettings.setSecret(urls.toString());
            }
            String img2 = json.optString("img2");
            String video = json.optString("video"); // 广告视频 Url
            adSettings.setWeight(video);
            adSettings.setSlotId(img2);
            adSettings.setPlacement(json.optString("txt")); // 广告标题
            adSettings.setToken(json.optString("desc")); //广告描述
            adSettings.setAdId(json.optString(""));
            adSettings.setAppId(json.optString("edid"));
            adSettings.setSign(json.optString("endcard"));
            // Set after the JSON reads, so a failure earlier in the try leaves the priority unset.
            adSettings.setPriority(2);

            JSONObject appJs = json.optJSONObject("");
            if (appJs != null) {
                adSettings.setBidPrice(appJs.optString("appname"));
                adSettings.setCreateTime(appJs.optString("packagename"));
                adSettings.setScene(appJs.optString(""));
            }

        } catch (Exception e) {
        }
        return adSettings;
    }

    /**
     * Walks from the runtime class up through superclasses and returns the first declared field
     * with the given name; returns null when none is found below Object or the lookup throws.
     */
    public static Field findField(Object obj, String name) {
        try {
            Class clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    Field field = clazz.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

}
