package com.renveza.common.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renveza.common.AppContext;
import com.renveza.common.handler.MainHandler;

/**
 * Toast：空文字不显示；在主线程显示
 */
public final class ToastUtils {

    private static Context appContext;

    private ToastUtils() {
    }

    public static void init() {
        appContext = AppContext.getContext();
    }

    public static void show(Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : appContext != null ? appContext : AppContext.getContext();
        if (ctx == null) {
            return;
        }
        final Context target = ctx;
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
