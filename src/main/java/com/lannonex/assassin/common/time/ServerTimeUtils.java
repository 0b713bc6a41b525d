package com.lannonex.assassin.common.time;

import android.content.Context;
import android.os.SystemClock;

import com.lannonex.assassin.common.cache.ServerTimeStore;

/**
 * The current server time in milliseconds: the saved server time plus the time elapsed since it
 * was saved. "" when none was saved, or after a reboot (elapsed time went back).
 */
public class ServerTimeUtils {

    public static String getServerTime(Context context) {
        if (context == null) {
            return "";
        }
        String saved = ServerTimeStore.getSavedTime(context);
        long elapsedAtSave = ServerTimeStore.getSavedElapsed(context);
        long now = SystemClock.elapsedRealtime();
        if (saved == null || saved.length() == 0 || now < elapsedAtSave) {
            return "";
        }
        try {
            return String.valueOf(Long.parseLong(saved.trim()) + (now - elapsedAtSave));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
