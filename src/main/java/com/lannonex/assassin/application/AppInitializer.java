/*
 * Runs the app-wide setup of shared modules and third-party SDKs once the Application object
 * exists. init2 is the single entry point and calls each step in a fixed sequence; each private
 * helper configures one SDK. The sequence matters where a later step reads earlier state.
 * SdkInitializer runs ChannelUtils.init before initBugly reads the channel. AppPrefs.init runs
 * before initXmCommon reads the privacy-agreement flag through AppPrefs.
 */
package com.lannonex.assassin.application;

import android.app.Application;
import android.content.Context;
import android.shadow.branch.ShadowSdkInitializer;
import android.shadow.branch.ijk.loader.IjkSoLoader;

import com.renveza.common.base.BaseCommon;
import com.renveza.common.toast.ToastUtils;
import com.lannonex.assassin.AppConfig;
import com.lannonex.assassin.R;
import com.lannonex.assassin.common.net.OkHttpRequester;
import com.lannonex.assassin.common.params.XmCustomParams;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.ChannelUtils;
import com.lannonex.assassin.util.CommonUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.bugly.crashreport.CrashReport;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformConfig;
import net.gaoxin.easttv.thirdplatform.ThirdPlatformManager;

/**
 * 初始化第三方的sdk
 */
public class AppInitializer {

    /**
     * MopApplication calls this only in the main process. Steps run one after another on the
     * calling thread, and nothing here catches an exception thrown by a step, except inside
     * initBugly.
     */
    public static void init2(Application app) {

        // 初始化一些基础代码
        SdkInitializer.init(app);

        // SharedPre 在全局初始化
        AppPrefs.init();
        // 初始化Toast
        ToastUtils.init();

        // 初始化公共模块
        initXmCommon(app);

        initBaseCommon(app);

        // 初始化第三方平台
        initThirdPlatform(app, false);

        // shareInstall
        ShareInstall.getInstance().init(app);

        IjkSoLoader.prepare(app);

        ShadowSdkInitializer.init(app);

        initBugly(app);
    }

    /**
     * Every Exception from the channel lookup, the process-name read or the Bugly calls is
     * swallowed, so crash reporting failing to start never stops init2.
     */
    private static void initBugly(Application app){
        try{

            String channelName = ChannelUtils.getChannel(app);

            Context context = app.getApplicationContext();
            // 获取当前包名
            String packageName = context.getPackageName();
            // 获取当前进程名
            String processName = CommonUtils.readProcessCmdline(android.os.Process.myPid());
            // 设置是否为上报进程
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // True when the process name equals the package name or could not be read; e.g. a
            // process named "<package>:other" gets false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 初始化Bugly
            CrashReport.initCrashReport(app, app.getString(R.string.bugly_appid), false);
            CrashReport.setAppVersion(app,AppConfig.versionName);
            // The user id is set only when a user is logged in; otherwise reports carry none.
            if(UserManager.getInstance().isLoggedIn()){
                CrashReport.setUserId(UserManager.getInstance().getAccid());
            }
            CrashReport.setAppChannel(app,channelName);
        } catch (Exception ex){

        }
    }

    /**
     * The agreement flag defaults to false when nothing is stored, so a fresh install starts the
     * common library without privacy consent. Test mode is fixed off.
     */
    private static void initXmCommon(Application app) {
        Context context = app.getApplicationContext();

        // 用户是否已同意协议
        boolean has_Accept_Agreement = AppPrefs.getBoolean(context, "com_lannonex_assassin_has_Accept_Agreement", false);

        XMCommonConfig commonConfig = new XMCommonConfig.Builder()// 初始化配置
                .setAppTypeId(context.getString(R.string.app_type_id))
                .setAppQid(ChannelUtils.getQid()) // 渠道号
                .setTest(false) // 测试环境则为true,正式环境则false
                .setAgreePrivacyPolicy(has_Accept_Agreement) // 是否同意隐私政策协议
                // 自定义参数
                .setCustomParams(new XmCustomParams())
                .build();
        // 公用库初始化
        XMCommonManager.getInstance().init(app, commonConfig);
        // log初始化
        XMLogManager.getInstance().init(app);
    }

    private static void initBaseCommon(Application app) {
        BaseCommon.init(app);
    }

    private static void initReserved(Application app) {
    }

    /**
     * The app key is set to the empty string and init2 passes isDebug as false; the WeChat app id
     * and secret come from string resources.
     */
    private static void initThirdPlatform(Application app, boolean isDebug) {
        /**
         * 配置微信的appid、secret
         */
        ThirdPlatformConfig platformService = ThirdPlatformConfig.create();
        ((ThirdPlatformConfig) platformService.setAppKey("")
                .setWxAppId(app.getString(R.string.wx_app_id))
                .setWxAppSecret(app.getString(R.string.wx_app_secret)))
                .setDebug(isDebug);
        // Hands the built config and the shared OkHttpRequester instance to the platform manager
        // as its requester.
        ThirdPlatformManager.init(platformService, OkHttpRequester.getInstance());
    }
}
