package com.lannonex.assassin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity helpers of the login screens: page statistics on resume and pause, the soft keyboard.
 */
public class ActivityUtils {

    public static void onResume(Activity activity) {
        if (activity != null) {
            com.xm.xmlog.XMLogAgent.onPageStart(activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (activity != null) {
            com.xm.xmlog.XMLogAgent.onPageEnd(activity.getClass().getSimpleName());
        }
    }

    public static boolean isSoftInputShowing(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        InputMethodManager imm = activity == null ? null
                : (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return focus != null && imm != null && imm.isActive(focus);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the view after the delay, once it can take focus. */
    public static void showKeyboard(final Context context, final View view, long delayMillis) {
        if (context == null || view == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }
}
