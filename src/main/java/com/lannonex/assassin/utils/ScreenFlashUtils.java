package com.lannonex.assassin.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Brightens the screen to full for a flash effect, and gives it back to the system.
 */
public class ScreenFlashUtils {

    public static void setFlash(Activity activity, boolean on) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = on ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
