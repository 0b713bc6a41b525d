/*
 * Builds an AdSettings (a KsAdConfig) for a banner view by following a chain of five private
 * fields into the SDK's objects with reflection and reading the ad JSON found at the end. Each
 * Field is looked up once through findField and cached in a static, so later calls skip the
 * lookup. The JSON's image, video, text, ids, end card and optional app block are copied into the
 * settings. Any exception is swallowed and the settings filled so far are returned, so callers
 * always get a non-null object.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerParser {

    /**
     * Resolved on the first parse and reused for every later banner, so all banner views are
     * assumed to share one internal class layout.
     */
    private static Field viewField;
    private static Field innerField;
    private static Field wrapperField;
    private static Field dataField;
    private static Field extraField;

    public static AdSettings parseBannerView(UnifiedBannerView bannerView) {
        AdSettings adSettings = new KsAdConfig();
        // 反射读取SDK内部的广告JSON
        try {
            if (viewField == null) {
                viewField = findField(bannerView, "");
                viewField.setAccessible(true);
            }
            // Each hop reads a field of the current object, and the next field is searched on that
            // value's runtime class.
            Object nv = viewField.get(bannerView);
            if (innerField == null) {
                innerField = findField(nv, "");
                innerField.setAccessible(true);
            }
            Object cv = innerField.get(nv);
            if (wrapperField == null) {
                wrapperField = findField(cv, "");
                wrapperField.setAccessible(true);
            }
            Object bean = wrapperField.get(cv);
            if (dataField == null) {
                dataField = findField(bean, "");
                dataField.setAccessible(true);
            }
            Object data = dataField.get(bean);
            if (extraField == null) {
                extraField = findField(data, "");
                extraField.setAccessible(true);
            }
            JSONObject json = (JSONObject) extraField.get(data);
            // The single image URL is stored as a one-element JSON array string, the same array
            // form NativeAdParser builds for several images.
            String img1 = json.optString("img");
            if (img1 != null) {
                JSONArray urls = new JSONArray();
                urls.put(img1);
                adSettings.setSecret(urls.toString());
            }
            String img2 = json.optString("img2");
            String video = json.optString("video");
            adSettings.setWeight(video);
            adSettings.setSlotId(img2);
            adSettings.setPlacement(json.optString("txt"));
            adSettings.setToken(json.optString("desc"));
            adSettings.setAdId(json.optString(""));
            adSettings.setAppId(json.optString("edid"));
            adSettings.setSign(json.optString("endcard"));
            // Banner settings get priority 1; the reward parser uses 2.
            adSettings.setPriority(1);

            // The app block is optional; without it bid price, create time and scene stay unset.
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
     * Walks from the object's runtime class up through its superclasses and returns the first
     * declared field with the given name, whatever its visibility; returns null when none is found
     * below Object or the lookup throws.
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
