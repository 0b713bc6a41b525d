package com.lannonex.assassin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renveza.common.AppContext;

/**
 * SharedPreferences access shared by AppPrefs and SharedPrefUtils. The two-key forms use the
 * default file, the three-key forms name the file.
 */
public class BasePrefs {
    /** The default preferences file. */
    public static final String DEFAULT_PREFS_NAME = "com_lannonex_assassin_sp_name";

    /** Opens the default file through the application context, so its first read is not on a later path. */
    public static void init() {
        Context context = AppContext.getContext();
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name == null ? DEFAULT_PREFS_NAME : name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, null).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        return prefs(context, null).edit().putBoolean(key, value).commit();
    }

    public static boolean putString(Context context, String name, String key, String value) {
        if (context == null) {
            return false;
        }
        return prefs(context, name).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String name, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, name).getString(key, defValue);
    }

    public static boolean putInt(Context context, String name, String key, int value) {
        if (context == null) {
            return false;
        }
        return prefs(context, name).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, name).getInt(key, defValue);
    }
}
