package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.Image;

import com.fenvenex.xm.dispatch.AdBase;

import java.util.List;
import java.util.Map;

/**
 * Read access to one native ad's content and metadata. getSourceInfo returns the request
 * parameters it came from.
 */
public interface NativeAdMaterial extends AdObject {


    String getCreativeId();

    AdBase getMaterialType2();

    String getPackageName();

    String getPlatformName();

    boolean isDownloading();

    int getShowStyle();

    String getAppName();

    List<Image> getImageList();

    String getVideoUrl();

    String getTitle();

    void reportExposure();

    String getDesc();

    String getIconUrl();

    boolean isDownloadable();

    String getLandingUrl();

    String getButtonText();

    int getInteractionType();

    Map<String, String> getExtras();

    AdLoadParams getSourceInfo();

    boolean isDownload();

    /** Whether the ad was served from the slot cache; the loaders hand out fresh ads. */
    default boolean isFromCache() {
        return false;
    }

    /** Deep-link scheme of the ad, if it has one. */
    default String getScheme() {
        return null;
    }

    /** Render type of the ad: 0 self-rendered. */
    default int getRenderType() {
        return 0;
    }
}
