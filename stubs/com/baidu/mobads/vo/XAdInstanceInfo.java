/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads.vo;

import org.json.JSONObject;

/** One ad's creative data; the adapters also read the private field "f" (the scene) by name. */
public class XAdInstanceInfo {
    private String f;
    private String mainPictureUrl, iconUrl, videoUrl, title, description, clickThroughUrl, adId, appName, appPackageName;

    public XAdInstanceInfo() {
    }

    /** The creative's values: img, icon, videoUrl, title, desc, url, id, appName, packageName. */
    public XAdInstanceInfo(JSONObject creative) {
        mainPictureUrl = creative.optString("img", null);
        iconUrl = creative.optString("icon", null);
        videoUrl = creative.optString("videoUrl", null);
        title = creative.optString("title", null);
        description = creative.optString("desc", null);
        clickThroughUrl = creative.optString("url", null);
        adId = creative.optString("id", null);
        appName = creative.optString("appName", null);
        appPackageName = creative.optString("packageName", null);
    }

    public String getMainPictureUrl() { return mainPictureUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getClickThroughUrl() { return clickThroughUrl; }
    public String getAdId() { return adId; }
    public String getAppName() { return appName; }
    public String getAppPackageName() { return appPackageName; }
}
