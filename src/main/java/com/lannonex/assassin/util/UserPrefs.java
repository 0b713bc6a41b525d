package com.lannonex.assassin.util;

import android.content.Context;

import com.renveza.common.AppContext;

/**
 * The logged-in user, the last saved user and the login flag, in AppPrefs's user file.
 */
public class UserPrefs {
    private static final String SAVED_USER = AppPrefs.KEY_PREFIX + "saved_user_json";
    private static final String LOGGED_IN = AppPrefs.KEY_PREFIX + "user_logged_in";
    private static final String EXTRAS = AppPrefs.KEY_PREFIX + "user_extras_json";
    private static final String FILE = AppPrefs.KEY_PREFIX + "user_prefs";

    public static String getUserJson(Context context) {
        return AppPrefs.getUserJson(context);
    }

    public static boolean putUserJson(Context context, String json) {
        return AppPrefs.saveUserJson(context, json);
    }

    public static String getSavedUserJson(Context context) {
        return BasePrefs.getString(context, FILE, SAVED_USER, null);
    }

    public static boolean putSavedUserJson(Context context, String json) {
        return BasePrefs.putString(context, FILE, SAVED_USER, json);
    }

    public static String getExtrasJson(Context context) {
        return BasePrefs.getString(context, FILE, EXTRAS, null);
    }

    public static boolean isLoggedIn() {
        return BasePrefs.getBoolean(AppContext.getContext(), LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        BasePrefs.putBoolean(AppContext.getContext(), LOGGED_IN, loggedIn);
    }
}
