/*
 * Copies creative data from a Baidu InterstitialAd into an AdSettings by reflection. It reads the
 * ad's field c, then that object's field d as an XAdInstanceInfo, and finally the info's string
 * field f as the scene, caching each Field in a static after the first lookup. Values go into
 * setters by position, not by meaning: the icon URL goes into setSlotId and the video URL into
 * setWeight.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

import org.json.JSONArray;

/**
 * 插屏反射辅助器
 */
public class InterstitialReflector {
    /**
     * Static caches shared by all calls and filled on first use; a later ad of a different class
     * would make Field.get throw IllegalArgumentException.
     */
    private static Field adField;
    private static Field instanceField;
    private static Field infoField;

    public static AdSettings toAdSettings(InterstitialAd ad) {
        AdSettings settings = new SplashMaterialData();
        // Only IllegalAccessException is caught, and the partly filled settings are still
        // returned. A null Field from findField or a null info throws out of this method instead.
        try {
            if (adField == null) {
                adField = findField(ad, "c");
                adField.setAccessible(true);
            }
            Object inner = adField.get(ad);
            if (instanceField == null) {
                instanceField = findField(inner, "d");
                instanceField.setAccessible(true);
            }
            XAdInstanceInfo info = (XAdInstanceInfo) instanceField.get(inner);

            String url = info.getMainPictureUrl();             // 平台返图
            // The main picture is stored as a JSON array string with one entry, the same list form
            // NativeReflector writes for feed images.
            if (url != null) {
                JSONArray ja = new JSONArray();
                ja.put(url);
                settings.setSecret(ja.toString());
            }
            settings.setSlotId(info.getIconUrl());                       // 图标地址
            settings.setWeight(info.getVideoUrl());                      // 视频地址
            settings.setPlacement(info.getTitle());                      // 标题
            settings.setToken(info.getDescription());                    // 描述
            settings.setAdId(info.getClickThroughUrl());
            settings.setAppId(info.getAdId());
            settings.setBidPrice(info.getAppName());
            settings.setCreateTime(info.getAppPackageName());

            if (infoField == null) {
                infoField = findField(info, "f");
                infoField.setAccessible(true);
            }
            settings.setScene((String) infoField.get(info));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Walks from the object's class up through its superclasses, stopping before Object, and
     * returns the first declared field with that name, or null if none matches. Because
     * getDeclaredField is used, private fields are found too.
     */
    public static Field findField(Object instance, String targetName) {
        Field field = null;
        try {
            Class superClass = instance.getClass();
            // 向上遍历父类，寻找指定的属性
            for (Class clazz = superClass; clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(targetName);
                    break;
                } catch (NoSuchFieldException e) {
                }
            }
        } catch (Exception e) {
        }
        return field;
    }
}
