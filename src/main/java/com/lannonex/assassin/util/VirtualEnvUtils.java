package com.lannonex.assassin.util;

import android.app.Activity;

public class VirtualEnvUtils {

    /** An Activity that is gone, finishing or destroyed can show nothing. */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
