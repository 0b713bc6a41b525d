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
 * only once it is started; full-screen ads play in the SDK's own activity, started from the
 * application it started with.
 */
public class MIntegralSDK {
    private static Map<String, String> started;
    private static Context application;

    public Map<String, String> a(String appId, String appKey) {
        Map<String, String> keys = new HashMap<>();
        keys.put("appId", appId);
        keys.put("appKey", appKey);
        return keys;
    }

    public void a(Map<String, String> keys, Context context) {
        if (keys != null && keys.get("appId") != null && !keys.get("appId").isEmpty()) {
            application = context.getApplicationContext();
            started = keys;
        }
    }

    public static boolean isStarted() {
        return started != null;
    }

    public static Context application() {
        return application;
    }
}
