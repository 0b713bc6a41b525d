package com.renveza.common;

import android.app.Application;
import android.content.Context;

/**
 * 全局 Context：应用启动时由 SdkInitializer 设置
 */
public final class AppContext {

    private static Application application;
    private static Context context;
    private static boolean debug;

    private AppContext() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The application set at start-up.
     */
    public static Application getInstance() {
        return application;
    }

    /**
     * The context set at start-up, else the application.
     */
    public static Context getContext() {
        return context != null ? context : application;
    }
}
