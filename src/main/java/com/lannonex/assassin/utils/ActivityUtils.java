package com.lannonex.assassin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static boolean isDestroyed(Context context) {
        Activity activity = findActivity(context);
        return activity == null ? context == null : activity.isFinishing() || activity.isDestroyed();
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
