package com.renveza.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 单例
 */
public final class MainHandler extends Handler {

    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler get() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public static MainHandler getInstance() {
        return get();
    }
}
