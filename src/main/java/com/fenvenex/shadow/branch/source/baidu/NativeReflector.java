/*
 * Builds an AdSettings from a Baidu NativeResponse, partly from public getters and partly by
 * reflection. Priority is 2 for video material and 1 otherwise. The image list is stored as a JSON
 * array string. The remaining values follow InterstitialReflector, except that the XAdInstanceInfo
 * comes from the response's own field a; the info's field f then gives the scene. Both Field
 * lookups are cached in statics after the first call.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 信息流反射辅助器
 */
public class NativeReflector {
    private static Field instanceField;
    private static Field sceneField;

    public static AdSettings toSettings(NativeResponse response) {
        AdSettings settings = new SplashMaterialData();
        try {
            if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                settings.setPriority(2);
            } else {
                settings.setPriority(1);
            }

            List<String> urls = new ArrayList<>();
            String imageUrl = response.getImageUrl();
            // A non-empty image URL gives a one-entry list even if several pictures exist. An
            // empty one falls back to getMultiPicUrls, and if that is null or empty setSecret is
            // skipped.
            if (!TextUtils.isEmpty(imageUrl)) {
                urls.add(imageUrl);
            } else {
                urls = response.getMultiPicUrls();
            }
            if (urls != null && !urls.isEmpty()) {
                JSONArray ja = new JSONArray();
                for (String url : urls) {
                    ja.put(url);
                }
                settings.setSecret(ja.toString());                       //  图集
            }

            // The cached Field is reused for every later response, so later responses must share
            // the first one's class.
            if (instanceField == null) {
                instanceField = findField(response, "a");
                instanceField.setAccessible(true);
            }
            XAdInstanceInfo info = (XAdInstanceInfo) instanceField.get(response);
            settings.setSlotId(info.getIconUrl());                       // 图标地址
            settings.setWeight(info.getVideoUrl());                      // 视频地址
            settings.setPlacement(info.getTitle());                      // 标题
            settings.setToken(info.getDescription());                    // 描述
            settings.setAdId(info.getClickThroughUrl());
            settings.setAppId(info.getAdId());
            settings.setBidPrice(info.getAppName());
            settings.setCreateTime(info.getAppPackageName());

            if (sceneField == null) {
                sceneField = findField(info, "f");
                sceneField.setAccessible(true);
            }
            settings.setScene((String) sceneField.get(info));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Same upward search as InterstitialReflector.findField: it returns the first declared match
     * from the concrete class to just below Object, or null.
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
