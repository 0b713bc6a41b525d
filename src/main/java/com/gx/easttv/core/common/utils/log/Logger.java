package com.gx.easttv.core.common.utils.log;

import android.util.Log;

/**
 * 日志
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
