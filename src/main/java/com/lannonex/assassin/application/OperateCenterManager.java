package com.lannonex.assassin.application;

import android.app.Activity;
import android.content.Context;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

public class OperateCenterManager {
    /**
     * Stays null until initOperateCenter runs; until then getOperateCenter falls back to
     * OperateCenter.getInstance().
     */
    private static OperateCenter operateCenter = null;

    public static OperateCenter getOperateCenter() {
        return operateCenter == null ? OperateCenter.getInstance() : operateCenter;
    }

    /**
     * Called from MopApplication.onCreate, in the main process only.
     */
    public static void initOperateCenter(Context context) {
        operateCenter = OperateCenter.getInstance();

        OperateCenterConfig config = new OperateCenterConfig.Builder(context)
                .a(appId)
                .a(false)
                .a(1)
                .b(true)
                .a(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .a(OperateCenterConfig.PopWinPosition.POS_LEFT)
                .a();

        operateCenter.setConfig(config);

    }

    public static final String appId = "129656";

    /**
     * Works before initOperateCenter too, through the getOperateCenter fallback.
     */
    public static void openOperateCenter(Activity activity, final InitListener listener) {
        getOperateCenter().init(activity, new OperateCenter.OnInitGlobalListener() {
            @Override
            public void onInit(boolean success) {
            }

            @Override
            public void onLogin(boolean success, User user) {
                listener.a(success, user);
            }

            @Override
            public void onAccountChange(boolean success, User user) {
                listener.b(success, user);
            }
        });
    }

    /**
     * The SDK's global events as the app handles them: a(success, user) when init has restored (or
     * not) a login, b(success, user) when the account changed, a(success) when the SDK's own
     * centre logged the user out (this SDK version reports no such event).
     */
    public interface InitListener {
        void a(boolean success);

        void a(boolean success, User user);

        void b(boolean success, User user);
    }

}
