/*
 * Holds the custom permission names the push integration needs, grouped in a nested class. Each
 * name starts with the same package id as AppConfig.applicationId, so they must change together.
 */
package com.lannonex.assassin;

/**
 * 推送相关配置
 */
public final class PushConfig {

    /**
     * 推送相关权限
     */
    public static final class PushPermissions {
        public static final String messagePermission = "com.lannonex.assassin.m4399.push.permission.MESSAGE";

        public static final String c2dMessagePermission = "com.lannonex.assassin.m4399.permission.C2D_MESSAGE";

        public static final String processPushMsgPermission = "com.lannonex.assassin.m4399.permission.PROCESS_PUSH_MSG";

        public static final String mipushReceivePermission = "com.lannonex.assassin.m4399.permission.MIPUSH_RECEIVE";
    }


}
