/*
 * Builds an AdSettings for a Rocket ShowableAd by reading private fields through reflection. It
 * walks from the ShowableAd to its ad object, then to an inner object. It copies four String
 * fields from there, plus three more from an optional image object, into a KsAdConfig. Field
 * handles are found once with findField, made accessible and cached in static fields, so later
 * calls skip the class-hierarchy search. The cache assumes each ShowableAd has the same class
 * layout as the first one read.
 */
package com.fenvenex.shadow.branch.source.rocket;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

/**
 * 通过反射读取ShowableAd内部成员，生成广告信息
 */
public class AdFieldReader {

    /**
     * Each handle is filled lazily on first use. A null value means the field has not been found
     * yet.
     */
    private static Field adField;
    private static Field innerAdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field iconField;
    private static Field actionField;
    private static Field imageField;
    private static Field imageUrlField;
    private static Field imageWidthField;
    private static Field imageHeightField;

    /**
     * Builds a KsAdConfig from values read by reflection out of showableAd, with priority 1. Any
     * exception stops filling at that point, and the partly filled object is still returned, never
     * null.
     */
    public static AdSettings toMediationAd(ShowableAd showableAd) {
        AdSettings mediationAd = new KsAdConfig();
        // Priority 1 sets Rocket material apart from the priority 2 given by KsSourceFactory.
        mediationAd.setPriority(1);
        try {
            // If findField returns null, setAccessible throws and the catch ends the fill. The
            // handle then stays null, so the lookup is retried on the next call.
            if (adField == null) {
                adField = findField(showableAd, "ad");
                adField.setAccessible(true);
            }
            Object ad = adField.get(showableAd);

            if (innerAdField == null) {
                innerAdField = findField(ad, "d");
                innerAdField.setAccessible(true);
            }
            Object realInnerAd = innerAdField.get(ad);
            if (titleField == null) {
                titleField = findField(realInnerAd, "e");
                titleField.setAccessible(true);
            }
            // Each value read is cast to String. A non-String value throws ClassCastException,
            // which the catch absorbs, leaving this setter and all later ones unset.
            mediationAd.setAdId((String) titleField.get(realInnerAd));

            if (descriptionField == null) {
                descriptionField = findField(realInnerAd, "gU");
                descriptionField.setAccessible(true);
            }
            mediationAd.setPlacement((String) descriptionField.get(realInnerAd));

            if (iconField == null) {
                iconField = findField(realInnerAd, "gV");
                iconField.setAccessible(true);
            }
            mediationAd.setToken((String) iconField.get(realInnerAd));

            if (actionField == null) {
                actionField = findField(realInnerAd, "hq");
                actionField.setAccessible(true);
            }
            mediationAd.setAppId((String) actionField.get(realInnerAd));

            if (imageField == null) {
                imageField = findField(realInnerAd, "o");
                imageField.setAccessible(true);
            }
            Object image = imageField.get(realInnerAd);
            // Scene, bid price and create time are filled only when the image object exists.
            // Otherwise they keep whatever KsAdConfig holds by default.
            if (image != null) {
                if (imageUrlField == null) {
                    imageUrlField = findField(image, "a");
                    imageUrlField.setAccessible(true);
                }
                mediationAd.setScene((String) imageUrlField.get(image));

                if (imageWidthField == null) {
                    imageWidthField = findField(image, "b");
                    imageWidthField.setAccessible(true);
                }
                mediationAd.setBidPrice((String) imageWidthField.get(image));

                if (imageHeightField == null) {
                    imageHeightField = findField(image, "c");
                    imageHeightField.setAccessible(true);
                }
                mediationAd.setCreateTime((String) imageHeightField.get(image));
            }

        } catch (Exception e) {
            //ignore
        }
        // Reached both on success and after any caught failure. For example, a null showableAd
        // makes findField return null, so only the priority is set.
        return mediationAd;
    }

    /**
     * Searches obj's class and then its superclasses, stopping before Object, for a declared field
     * with this name, so private fields of parent classes are found too. Example: if a subclass
     * lacks field x but its parent declares it, the first getDeclaredField throws, clazz moves to
     * the parent, and that field is returned. The result is null when no class declares the name,
     * or when obj is null, because the getClass failure is caught.
     */
    public static Field findField(Object obj, String name) {
        try {
            Class<?> clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException ex) {
                    clazz = clazz.getSuperclass();
                }
            }
            return null;
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
