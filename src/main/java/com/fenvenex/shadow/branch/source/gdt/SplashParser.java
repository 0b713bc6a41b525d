/*
 * Builds AdSettings for a splash ad by following four private fields with reflection to the SDK's
 * ad JSON object. Field handles are cached in statics on first use. Priority 1 is set before any
 * reflection, so even a failed lookup returns settings carrying it; on success image, video, text,
 * ids and optional app info are copied in. Exceptions are swallowed.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashParser {

    private static Field adField;
    private static Field innerField;
    private static Field wrapperField;
    private static Field jsonField;

    public static AdSettings parseSplashAd(SplashAD splashAD) {
        AdSettings adSettings = new KsAdConfig();
        // 反射读取SDK内部的广告JSON
        try {
            // Set up front so a failed reflective read still returns priority 1; it is set again
            // after the JSON fields.
            adSettings.setPriority(1);
            if (adField == null) {
                adField = findField(splashAD, "");
                adField.setAccessible(true);
            }
            Object adObj = adField.get(splashAD);
            if (innerField == null) {
                innerField = findField(adObj, "");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(adObj);
            if (wrapperField == null) {
                wrapperField = findField(inner, "");
                wrapperField.setAccessible(true);
            }
            Object wrapper = wrapperField.get(inner);
            if (jsonField == null) {
                jsonField = findField(wrapper, "");
                jsonField.setAccessible(true);
            }
            JSONObject json = (JSONObject) jsonField.get(wrapper);
            String img1 = json.optString("img");
            if (img1 != null) {
                JSONArray urls = new JSONArray();
                urls.put(img1);
                adSettings.setSecret(urls.toString());
            }
            adSettings.setSlotId(json.optString("img2"));
            adSettings.setWeight(json.optString("video"));
            adSettings.setPlacement(json.optString("txt"));
            adSettings.setToken(json.optString("desc"));
            adSettings.setAdId(json.optString(""));
            adSettings.setAppId(json.optString(""));
            adSettings.setPriority(1);
            JSONObject appJs = json.optJSONObject("");
            if (appJs != null) {
                adSettings.setBidPrice(appJs.optString("appname"));
                // This JSON names the package pkg_name, where the banner and reward parsers read
                // packagename.
                adSettings.setCreateTime(appJs.optString("pkg_name")); //包名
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
