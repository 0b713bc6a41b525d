package com.lannonex.assassin.common.launch;

import com.lannonex.assassin.manager.activity.ActivityLogger2;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.KeyValueCache;

/**
 * The first time the game finishes loading after install: marks the app as opened and reports it.
 */
public class FirstLaunchHelper {

    public static void onFirstLoad() {
        if (KeyValueCache.getBoolean(AppPrefs.APP_FIRST_OPEN, false)) {
            return;
        }
        KeyValueCache.putBoolean(AppPrefs.APP_FIRST_OPEN, true);
        ActivityLogger2.reportActivityWithSub("ckcs_100001", "", "show");
    }
}
