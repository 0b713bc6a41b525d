/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk), which is not served: called members only. Ads
 * come from the stand-in ad server through adnet.AdNetwork.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {
    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity);
    }
}
