package cn.m4399.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The application context the SDK works with, set from the config builder and from init.
 */
public class AppContext {
    private static Context context;
    private static final Options OPTIONS = new Options();

    static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context context() {
        return context;
    }

    public static Options options() {
        return OPTIONS;
    }

    public static View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public static class Options {
        /**
         * Folder, under the cache or external files dir, that holds upgrade downloads.
         */
        public String dirName = "m4399_upgrade";
    }
}
