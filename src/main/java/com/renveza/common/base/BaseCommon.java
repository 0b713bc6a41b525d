package com.renveza.common.base;

import android.app.Application;

import com.renveza.common.AppContext;
import com.renveza.common.handler.MainHandler;

/**
 * 公共库初始化
 */
public final class BaseCommon {

    private BaseCommon() {
    }

    public static void init(Application app) {
        if (AppContext.getInstance() == null) {
            AppContext.setApplication(app);
        }
        if (AppContext.getContext() == null) {
            AppContext.setContext(app.getApplicationContext());
        }
        MainHandler.get();
    }
}
