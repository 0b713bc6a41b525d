/*
 * Concrete AdSettings-backed material with the same field mapping as DataBackedMaterial. Its image
 * list instead comes from parsing getSecret as a JSON array, with one Image per element. It
 * reports material type 3 and counts as a download whenever getCreateTime is non-null.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DataMaterial extends BaseMaterial {
    private AdSettings data;

    public DataMaterial(AdSettings data) {
        this.data = data;
    }

    @Override
    public String getCreativeId() {
        return data == null ? null : data.getSign();
    }

    @Override
    public String getMaterialId() {
        return null;
    }
    @Override
    public String getAppName() {
        return data == null ? null : data.getBidPrice();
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
        try {
            // Missing settings or a null secret return null before any parsing is attempted.
            if (data == null || data.getSecret() == null) {
                return null;
            }
            // A string that is not a JSON array throws here and is caught below, giving null.
            JSONArray array = new JSONArray(data.getSecret());
            int length = array.length();
            List<Image> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // Non-string elements become their string form; for example, ["a",1] yields images
                // "a" and "1".
                list.add(new Image(array.optString(i)));
            }
            return list;
        }catch (Exception e){}
        // Any parse failure ends up here, so callers see null exactly as for missing data.
        return null;
    }

    @Override
    public String getTitle() {
        return data == null ? null : data.getPlacement();
    }


    @Override
    public boolean isDownload() {
        // Uses the same createTime value that getVideoUrl returns.
        return data != null && data.getCreateTime() != null;
    }

    @Override
    public boolean isActivityBound() {
        return false;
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


    @Override
    public int getMaterialType() {
        // Since 3 never equals 5, isPriceValid style 8 is always false for this class.
        return 3;
    }
}
