package com.lannonex.assassin.utils;

import com.lannonex.assassin.util.KeyValueCache;

/**
 * The same store as KeyValueCache, under the names the home screens use.
 */
public class CacheUtils {

    public static String getString(String key, String defValue) {
        return KeyValueCache.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return KeyValueCache.getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return KeyValueCache.putBoolean(key, value);
    }
}
