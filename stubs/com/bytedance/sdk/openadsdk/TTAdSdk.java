/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk), which is not served: called members only. Ads
 * come from the stand-in ad server through adnet.AdNetwork.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
