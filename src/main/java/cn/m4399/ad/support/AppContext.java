package cn.m4399.ad.support;

import android.content.Context;

/**
 * The application context the SDK was started with.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
