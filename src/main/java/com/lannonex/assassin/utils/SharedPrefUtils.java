package com.lannonex.assassin.utils;

import android.content.Context;

import com.lannonex.assassin.util.BasePrefs;

/**
 * Boolean flags in the same store that AppPrefs reads, so a flag written here (the privacy
 * agreement) is seen at the next start.
 */
public class SharedPrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return BasePrefs.getBoolean(context, key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return BasePrefs.putBoolean(context, key, value);
    }
}
