package com.gx.easttv.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity 状态判断
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The Activity behind a context (unwrapping ContextWrappers), or null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFinishing(Context context) {
        return isFinishing(getActivity(context));
    }

    /**
     * True for a null context or one whose Activity is destroyed; a context with no Activity counts as alive.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = getActivity(context);
        return activity != null && activity.isDestroyed();
    }

    /**
     * True when the context is not a usable Activity.
     */
    public static boolean isInvalid(Context context) {
        return isFinishing(getActivity(context));
    }
}
