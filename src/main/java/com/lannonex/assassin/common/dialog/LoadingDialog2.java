package com.lannonex.assassin.common.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * One shared loading dialog: show puts it over the given Activity, dismiss takes it away.
 * hideLoading and showLoading are the same calls under the names the VIP page uses.
 */
public class LoadingDialog2 {
    private static LoadingDialog dialog;

    public static void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (dialog != null && dialog.getContext() != context) {
                dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new LoadingDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException e) {
            dialog = null;
        }
    }

    public static void showLoading(Context context) {
        show(context);
    }

    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
        }
    }

    public static void hideLoading() {
        dismiss();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void release() {
        dismiss();
        dialog = null;
    }
}
