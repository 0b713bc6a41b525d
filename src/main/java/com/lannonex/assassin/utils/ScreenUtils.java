package com.lannonex.assassin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.lannonex.assassin.util.WindowUtils;

public class ScreenUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity != null) {
            WindowUtils.setFullScreen(activity.getWindow(), fullScreen);
        }
    }

    /** Applies the full-screen flags again, after a dialog or the keyboard showed the bars. */
    public static void refreshSystemUi(Activity activity) {
        setFullScreen(activity, true);
    }
}
