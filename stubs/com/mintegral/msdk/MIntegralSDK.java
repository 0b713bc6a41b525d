/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start: a(appId, appKey) makes the key map, a(map, context) starts with it. Ads load
 * only once it is started; full-screen ads show over the activity that is resumed then.
 */
public class MIntegralSDK {
    private static Map<String, String> started;
    private static Application application;
    private static Activity resumed;

    public Map<String, String> a(String appId, String appKey) {
        Map<String, String> keys = new HashMap<>();
        keys.put("appId", appId);
        keys.put("appKey", appKey);
        return keys;
    }

    public void a(Map<String, String> keys, Context context) {
        if (keys != null && keys.get("appId") != null && !keys.get("appId").isEmpty()) {
            Application app = (Application) context.getApplicationContext();
            if (app != application) {
                application = app;
                app.registerActivityLifecycleCallbacks(new Activities());
            }
            started = keys;
        }
    }

    public static boolean isStarted() {
        return started != null;
    }

    public static Activity resumedActivity() {
        return resumed;
    }

    private static class Activities implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
