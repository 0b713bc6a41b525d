package com.xm.xmcommon.base;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The application context the library runs with, and install facts of the app.
 */
public class XMGlobal {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** When this version was installed (ms), 0 when unknown. */
    public static long getAppLastInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.lastUpdateTime;
    }

    public static long getAppFirstInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    public static PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
