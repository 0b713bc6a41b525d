/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
