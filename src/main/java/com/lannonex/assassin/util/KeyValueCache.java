package com.lannonex.assassin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renveza.common.AppContext;

/**
 * Small persistent key/value store in its own preferences file. Values are kept as strings,
 * booleans or ints; put(key, value) picks the form from the value.
 */
public class KeyValueCache {
    private static final String NAME = "key_value_cache";

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean put(String key, Object value) {
        if (value instanceof Boolean) {
            return putBoolean(key, (Boolean) value);
        }
        if (value instanceof Integer) {
            return putInt(key, (Integer) value);
        }
        return putString(key, value == null ? null : String.valueOf(value));
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences sp = prefs();
        return sp != null && sp.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return defValue;
        }
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return String.valueOf(sp.getAll().get(key));
        }
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        return sp != null && sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return defValue;
        }
        Object value = sp.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences sp = prefs();
        return sp != null && sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return defValue;
        }
        Object value = sp.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }
}
