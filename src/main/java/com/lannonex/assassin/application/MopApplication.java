/*
 * Application class that starts the app's modules. attachBaseContext installs MultiDex and the
 * library entry. onCreate runs only in the main process, calling AppInitializer, push setup and
 * the operate-centre configuration in that order. Any other process of the app gets none of this
 * setup.
 */
package com.lannonex.assassin.application;

import android.app.Application;
import android.content.Context;

import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.push.service.StPushIntentService;
import com.lannonex.assassin.util.CommonUtils;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.StPushConfig;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;

public class MopApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before classes from secondary dex files are loaded, so it
        // comes right after super and before the library entry call.
        android.support.multidex.MultiDex.install(this);
        XMJLibraryHelper.initEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Despite its name, this holds whether the current process is the main process.
        boolean mainThread = com.renveza.common.util.ProcessUtils.isMainProcess(getApplicationContext());
        if(!mainThread){
            return;
        }

        AppInitializer.init2(this);

        initPush();

        OperateCenterManager.initOperateCenter(this.getApplicationContext());

    }

    private void initPush() {
        /**
         * 是否开启日志输出
         */
        StPushConfig.getInstance().enablePushLog(false);
        /**
         * init
         */
        STPushManager.getInstance().init(this);
        /**
         * 注册消息到达
         */
        STPushManager.getInstance().registerPushIntentService(this, StPushIntentService.class);
        /**
         * 绑定用户
         */
        User user = UserManager.getInstance().getCurrentUser();
        // Alias binding needs a current user with a non-blank accid; without one the push SDK
        // stays initialised but no alias is bound.
        if (CommonUtils.isNull(user)) {
            return;
        }

        String accid = user.getAccid();
        if (CommonUtils.isBlank(accid)) {
            return;
        }

        STPushManager.getInstance().bindAlias(this, accid);
    }
}
