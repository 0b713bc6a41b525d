package com.renveza.common.toast;

import com.renveza.common.AppContext;

/**
 * Toast with the application context.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(String text) {
        ToastUtils.show(null, text);
    }

    public static void show(int resId) {
        if (AppContext.getContext() != null) {
            show(AppContext.getContext().getString(resId));
        }
    }
}
