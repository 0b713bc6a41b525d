/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start: a(appId, appKey) makes the key map, a(map, context) starts with it. Ads load
 * only once it is started.
 */
public class MIntegralSDK {
    private static Map<String, String> started;

    public Map<String, String> a(String appId, String appKey) {
        Map<String, String> keys = new HashMap<>();
        keys.put("appId", appId);
        keys.put("appKey", appKey);
        return keys;
    }

    public void a(Map<String, String> keys, Context context) {
        if (keys != null && keys.get("appId") != null && !keys.get("appId").isEmpty()) {
            started = keys;
        }
    }

    public static boolean isStarted() {
        return started != null;
    }
}
