/*
 * Copies creative data out of a SplashAd into a SplashMaterialData by reflection. toSplashMaterial
 * reads the SplashAd's field a, then field d of that object as an XAdInstanceInfo, and passes the
 * info's getters to the AdSettings setters; the info's field f supplies the scene. The three Field
 * objects are static caches, filled on first lookup and reused by later calls.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class SplashReflector {
    private static Field adField;
    private static Field instanceField;
    private static Field infoField;

    public static AdSettings toSplashMaterial(SplashAd splashAd) {
        AdSettings data = new SplashMaterialData();
        // Each field is looked up once and cached for all later calls. A name that is not found
        // gives null from findField, and the data read so far is returned.
        if (adField == null) {
            adField = findField(splashAd, "a");
            if (adField == null) {
                return data;
            }
            adField.setAccessible(true);
        }
        try {
            // Set after the first lookup succeeds, so a result that returned early at the first
            // step keeps weight 0, while any later result reports 1.
            data.setPriority(1);
            Object ad = adField.get(splashAd);
            if (instanceField == null) {
                instanceField = findField(ad, "d");
                if (instanceField == null) {
                    return data;
                }
                instanceField.setAccessible(true);
            }
            // The cast assumes field d holds an XAdInstanceInfo; any other type throws
            // ClassCastException, which the catch below does not handle.
            XAdInstanceInfo info = (XAdInstanceInfo) instanceField.get(ad);
            String url = info.getMainPictureUrl();
            if (url != null) {
                // The single main picture URL is wrapped as a one-element JSON array string to fit
                // the image-list format.
                JSONArray array = new JSONArray();
                array.put(url);
                data.setSecret(array.toString());
            }
            data.setSlotId(info.getIconUrl());
            data.setWeight(info.getVideoUrl());
            data.setPlacement(info.getTitle());
            data.setToken(info.getDescription());
            data.setAdId(info.getClickThroughUrl());
            data.setAppId(info.getAdId());
            data.setBidPrice(info.getAppName());
            data.setCreateTime(info.getAppPackageName());
            if (infoField == null) {
                infoField = findField(info, "f");
                if (infoField == null) {
                    return data;
                }
                infoField.setAccessible(true);
            }
            // The scene is filled last, so a missing field f still leaves every getter-based value
            // in place.
            String scene = (String) infoField.get(info);
            data.setScene(scene);
        } catch (IllegalAccessException e) {
        }
        // An IllegalAccessException is swallowed, and whatever was copied before it is returned.
        return data;
    }

    /**
     * Walks from the object's class up through its superclasses and returns the first declared
     * field with that name, excluding Object itself; any exception, such as a null object, yields
     * null.
     */
    public static Field findField(Object obj, String fieldName) {
        try {
            Class<?> target = obj.getClass();
            while (target != Object.class) {
                try {
                    return target.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    target = target.getSuperclass();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
