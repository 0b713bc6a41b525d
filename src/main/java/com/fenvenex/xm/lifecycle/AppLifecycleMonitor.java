package com.fenvenex.xm.lifecycle;

import android.app.Activity;

import com.fenvenex.shadow.base.ActivityEventListener;

/**
 * Counts the host's visible activities once started, so the SDK knows whether the app is in the
 * foreground.
 */
public class AppLifecycleMonitor {
    private static boolean started;
    private static int visibleCount;

    public static final ActivityEventListener listener = new ActivityEventListener() {
        @Override
        public void onActivityShown(Activity activity) {
            if (started) {
                visibleCount++;
            }
        }

        @Override
        public void onActivityHidden(Activity activity) {
            if (started && visibleCount > 0) {
                visibleCount--;
            }
        }
    };

    public static void start() {
        started = true;
    }

    public static boolean isForeground() {
        return visibleCount > 0;
    }
}
