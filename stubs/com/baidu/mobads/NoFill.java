/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no fill" answer of this stand-in to the main thread. */
public final class NoFill {
    public static final String MESSAGE = "no fill (ad SDK stand-in)";

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
