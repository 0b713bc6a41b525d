package com.lannonex.assassin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lannonex.assassin.AppConfig;

/**
 * The install channel: the "CHANNEL" meta-data of the manifest, else the default channel of
 * AppConfig. A share-install qid reported later replaces the qid.
 */
public class ChannelUtils {
    private static final String KEY_REPORTED_QID = "KEY_CHANNEL_REPORTED_QID";
    private static String channel;

    public static void init(Context context) {
        channel = readChannel(context);
    }

    private static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return AppConfig.channelName;
    }

    public static String getChannel() {
        return channel == null ? AppConfig.channelName : channel;
    }

    public static String getChannel(Context context) {
        if (channel == null && context != null) {
            channel = readChannel(context);
        }
        return getChannel();
    }

    public static String getQid() {
        String reported = KeyValueCache.getString(KEY_REPORTED_QID, "");
        return reported == null || reported.length() == 0 ? getChannel() : reported;
    }

    /** Keeps the qid that ShareInstall reported for this install. */
    public static void report(String qid) {
        if (qid != null && qid.length() > 0) {
            KeyValueCache.putString(KEY_REPORTED_QID, qid);
        }
    }
}
