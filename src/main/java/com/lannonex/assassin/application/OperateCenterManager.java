package com.lannonex.assassin.application;

import android.app.Activity;
import android.content.Context;

import cn.m4399.operate.OperateCenterConfig;

public class OperateCenterManager {
    /**
     * Stays null until initOperateCenter runs; until then getOperateCenter falls back to c.a().
     */
    private static cn.m4399.operate.c operateCenter = null;

    public static cn.m4399.operate.c getOperateCenter() {
        return operateCenter == null ? cn.m4399.operate.c.a() : operateCenter;
    }

    /**
     * Called from MopApplication.onCreate, in the main process only.
     */
    public static void initOperateCenter(Context context) {
        operateCenter = cn.m4399.operate.c.a();

        OperateCenterConfig config = new OperateCenterConfig.Builder(context)
                .a(appId)
                .a(false)
                .a(1)
                .b(true)
                .a(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .a(OperateCenterConfig.PopWinPosition.POS_LEFT)
                .a();

        operateCenter.a(config);

    }

    public static final String appId = "129656";

    /**
     * Works before initOperateCenter too, through the getOperateCenter fallback.
     */
    public static void openOperateCenter(Activity activity, cn.m4399.operate.c.c_2 listener) {
        getOperateCenter().a(activity, listener);
    }

}
