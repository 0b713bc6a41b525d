/*
 * Compile-time constants for the release build: package id, version, channel names, switches for
 * the SDK, test server and logging, a signing key and the platform id. Static final primitives and
 * strings are inlined into callers, so changing one needs every class that uses it recompiled.
 */
package com.lannonex.assassin;

/**
 * app相关配置
 */
public final class AppConfig {

    public final static boolean debugEnabled = false;
    public final static String applicationId = "com.lannonex.assassin.m4399";
    public final static String buildType = "release";
    public static final int versionCode = 26;
    public static final String versionName = "1.2.5";

    /**
     * 渠道相关
     */
    public static final String channelName = "kungfuOfficial";
    public static final String adChannelName = "kungfuOfficialAd4399";
    public static final String adSourceTag = "ad4399";

    public static final boolean isSdkEnabled = true;

    public static final String signKey = "ckcs4399xyx";

    public static final boolean isTestServer = false;

    public static final boolean isLogEnabled = false;

    // 平台id
    public static final String platformId = "4399";

}
