package cn.m4399.operate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppUtils {
    static final String GAME_BOX = "com.m4399.gamecenter";

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * True when an activity of the package handles the action.
     */
    public static boolean isIntentAvailable(String action, String packageName) {
        Intent intent = new Intent(action).setPackage(packageName);
        return !AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isGameBoxInstalled() {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(GAME_BOX, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
