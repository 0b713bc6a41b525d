/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads.vo;

/** One ad's creative data; the adapters also read the private field "f" (the scene) by name. */
public class XAdInstanceInfo {
    private String f;
    private String mainPictureUrl, iconUrl, videoUrl, title, description, clickThroughUrl, adId, appName, appPackageName;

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
