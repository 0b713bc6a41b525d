package com.xm.xmlog.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The log library's own worker thread: tasks run one after another, off the main thread.
 */
public class XMAppLogHandlerUtil {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xm-app-log");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }
}
