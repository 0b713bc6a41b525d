package com.fenvenex.shadow.app;

/**
 * The host app's state as the loaders read it; follows com.fenvenex.shadow.lifecycle.ActivityMonitor.
 */
public class ActivityMonitor {

    /** An activity of the app is resumed. */
    public static boolean isActive() {
        return com.fenvenex.shadow.lifecycle.ActivityMonitor.isActive();
    }

    /** An activity of the app is started. */
    public static boolean isForeground() {
        return com.fenvenex.shadow.lifecycle.ActivityMonitor.isForeground();
    }
}
