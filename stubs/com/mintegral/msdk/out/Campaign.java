/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

/** One ad of a native answer. */
public class Campaign {
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private int videoLength;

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
