package com.xm.xmcommon.business.mdid;

import android.content.Context;

/**
 * Entry of the device-id helper, run from attachBaseContext before anything else; it keeps the
 * base context for the id lookups made after the privacy agreement.
 */
public class XMJLibraryHelper {
    private static Context baseContext;

    public static void initEntry(Context base) {
        baseContext = base;
    }

    public static Context getBaseContext() {
        return baseContext;
    }
}
