/*
 * Sets up the base modules the rest of start-up builds on: global AppContext fields, app-state and
 * network-change tracking, channel data and reward lifecycle hooks. AppInitializer.init2 calls
 * this as its first step.
 */
package com.lannonex.assassin.application;

import android.app.Application;
import android.content.Context;
import android.shadow.branch.reward.RewardHelper;

import com.renveza.common.AppContext;
import com.lannonex.assassin.manager.netchange.NetworkChangeManager;
import com.lannonex.assassin.util.AppStateObserver;
import com.lannonex.assassin.util.ChannelUtils;

/*
 * 基础模块初始化
 */
public class SdkInitializer {

    public static void init(Application app) {
        Context context = app.getApplicationContext();
        initSdks(app, context);
    }

    private static void initSdks(Application app, Context appContext) {
        // AppContext is populated before any of the registrations below run.
        AppContext.setDebug(false);
        // 初始化全局对象
        AppContext.setApplication(app);
        AppContext.setContext(appContext);
        AppStateObserver.register(app);

        NetworkChangeManager.getInstance().init(app);

        // 渠道
        ChannelUtils.init(app);

        RewardHelper.registerLifecycle(app);
    }
}
