/*
 * Builds AdSettings for a native unified ad in two stages. Title, description, mapped pattern
 * type, images and icon come from the ad data's public accessors; ids and app info come from an
 * extra JSON object reached through three private fields read with reflection. Field handles are
 * cached in statics after the first lookup, and any reflective failure is swallowed, leaving only
 * the accessor values set.
 */
package com.fenvenex.shadow.branch.source.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdParser {

    private static Field dataField;
    private static Field innerField;
    private static Field extraField;

    public static AdSettings parseNativeAd(NativeUnifiedADData adData) {
        AdSettings adSettings = new KsAdConfig();
        adSettings.setPlacement(adData.getTitle()); // 广告标题
        adSettings.setToken(adData.getDesc()); // 广告描述
        // Pattern types go through mapAdPattern, so unknown types become -1.
        adSettings.setPriority(mapAdPattern(adData.getAdPatternType())); // 广告类型
        List<String> imgUrls = new ArrayList<>();
        // A single image URL wins; otherwise the SDK's image list is used, and when that is null
        // or empty no image string is set.
        String imgUrl = adData.getImgUrl();  // 图文广告图片地址
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrls.add(imgUrl);
        } else {
            imgUrls = adData.getImgList();
        }
        if (imgUrls != null && !imgUrls.isEmpty()) {
            // Stored as a JSON array string, e.g. two URLs give a two-element array.
            JSONArray imgJs = new JSONArray();
            for (String url : imgUrls) {
                imgJs.put(url);
            }
            adSettings.setSecret(imgJs.toString());
        }
        adSettings.setSlotId(adData.getIconUrl()); //广告图标地址
        // 反射读取SDK内部的广告JSON
        try {
            // Resolved once and cached; later ads reuse the handle, so every native ad is assumed
            // to share one internal layout.
            if (dataField == null) {
                dataField = findField(adData, "");
                dataField.setAccessible(true);

            }
            Object adDataObj = dataField.get(adData);
            if (innerField == null) {
                innerField = findField(adDataObj, "");
                innerField.setAccessible(true);
            }
            Object innerObj = innerField.get(adDataObj);
            if (extraField == null) {
                extraField = findField(innerObj, "");
                extraField.setAccessible(true);
            }
            JSONObject extraJs = (JSONObject) extraField.get(innerObj);
            adSettings.setAdId(extraJs.optString(""));
            adSettings.setAppId(extraJs.optString("traceid"));
            // App info is optional; without it bid price, create time and scene are left unset.
            JSONObject appJs = extraJs.optJSONObject("");
            if (appJs != null) {
                adSettings.setBidPrice(appJs.optString("appname"));
                adSettings.setCreateTime(appJs.optString("packagename"));
                adSettings.setScene(appJs.optString(""));
            }
        } catch (Exception e) {
        }
        return adSettings;
    }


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

    /**
     * Maps SDK pattern types to the settings' priority codes: 2 stays 2, while 1, 3 and 4 become
     * 1, and any other value gives -1.
     */
    private static final int mapAdPattern(int gdtType) {
        if (gdtType == 2) {
            return 2;
        }
        if (gdtType == 3) {
            return 1;
        }
        if (gdtType == 4) {
            return 1;
        }
        if (gdtType == 1) {
            return 1;
        }
        return -1;
    }
}
