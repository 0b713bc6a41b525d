package com.lannonex.assassin.module.share.loader;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
    private static final MainHandlerHolder INSTANCE = new MainHandlerHolder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainHandlerHolder getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
