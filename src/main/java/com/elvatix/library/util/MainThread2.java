package com.elvatix.library.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: post always queues it, runOnUiThread runs it at once when
 * already there.
 */
public class MainThread2 {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
