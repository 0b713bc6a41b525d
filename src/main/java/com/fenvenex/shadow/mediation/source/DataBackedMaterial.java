/*
 * Adapts an AdSettings object to the interstitial material interface and takes timing, listener
 * and bookkeeping from BaseMaterial. Each getter reads one AdSettings field and returns null, or
 * -1 for getShowStyle, when no settings were given. getImageList wraps the getSecret string as a
 * single Image, so isPriceValid sees at most one image from this class.
 */
package com.fenvenex.shadow.mediation.source;

import android.text.TextUtils;

import com.fenvenex.shadow.mediation.api.AdSettings;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBackedMaterial extends BaseMaterial implements IInterstitialMaterial {
    /**
     * Supplied at construction and never reassigned in this class.
     */
    private AdSettings data;

    public DataBackedMaterial(AdSettings data) {
        this.data = data;
    }

    @Override
    public String getCreativeId() {
        return data == null ? null : data.getSign();
    }

    @Override
    public String getAppName() {
        return data == null ? null : data.getBidPrice();
    }

    @Override
    public String getMaterialId() {
        return null;
    }
    @Override
    public String getDesc() {
        return data == null ? null : data.getToken();
    }

    @Override
    public String getIconUrl() {
        return data == null ? null : data.getSlotId();
    }

    @Override
    public List<Image> getImageList() {
        // TextUtils.isEmpty is true for both null and "", so either gives a null list rather than
        // an empty one.
        if (TextUtils.isEmpty(data.getSecret())) {
            return null;
        }
        // The whole string becomes one Image, so isPriceValid style 4, which needs three images,
        // cannot pass here.
        Image image = new Image(data.getSecret());
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    @Override
    public String getTitle() {
        return data == null ? null : data.getPlacement();
    }

    @Override
    public String getPlatformName() {
        return data == null ? null : data.getAdId();
    }

    @Override
    public String getLandingUrl() {
        return data == null ? null : data.getAppId();
    }

    @Override
    public int getShowStyle() {
        // Uses -1 to mark missing settings, since the weight is an int and cannot be null.
        return data == null ? -1 : data.getWeight();
    }

    @Override
    public String getButtonText() {
        return data == null ? null : data.getRemark();
    }

    @Override
    public String getVideoUrl() {
        return data == null ? null : data.getCreateTime();
    }

    @Override
    public String getPackageName() {
        return data == null ? null : data.getScene();
    }
}
