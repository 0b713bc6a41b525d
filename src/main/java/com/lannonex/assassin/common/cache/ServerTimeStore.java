package com.lannonex.assassin.common.cache;

import android.content.Context;
import android.os.SystemClock;

import com.lannonex.assassin.util.BasePrefs;

/**
 * The server time of the last answer, kept with the device's elapsed time at that moment so that
 * the current server time can be worked out later.
 */
public class ServerTimeStore {
    static final String FILE = "server_time";
    static final String KEY_TIME = "server_time";
    static final String KEY_ELAPSED = "elapsed_at_server_time";

    public static void saveServerTime(Context context, String serverTime) {
        BasePrefs.putString(context, FILE, KEY_TIME, serverTime);
        BasePrefs.putString(context, FILE, KEY_ELAPSED, String.valueOf(SystemClock.elapsedRealtime()));
    }

    public static String getSavedTime(Context context) {
        return BasePrefs.getString(context, FILE, KEY_TIME, "");
    }

    public static long getSavedElapsed(Context context) {
        try {
            return Long.parseLong(BasePrefs.getString(context, FILE, KEY_ELAPSED, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
