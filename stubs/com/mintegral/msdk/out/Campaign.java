/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import org.json.JSONObject;

/** One ad of a native answer: the creative's title, desc, icon, image and video length (s). */
public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final String imageUrl;
    private final int videoLength;

    Campaign(JSONObject creative) {
        appName = creative.optString("title", null);
        appDesc = creative.optString("desc", null);
        iconUrl = creative.optString("icon", null);
        imageUrl = creative.optString("image", null);
        videoLength = creative.optInt("videoLength");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getVideoLength() {
        return videoLength;
    }
}
