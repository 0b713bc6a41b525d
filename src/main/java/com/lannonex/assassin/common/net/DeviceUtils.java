package com.lannonex.assassin.common.net;

import android.content.Context;

import com.renveza.common.AppContext;
import com.lannonex.assassin.AppConfig;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.resdownload.cache.ResourceUtils;
import com.lannonex.assassin.util.ChannelUtils;
import com.lannonex.assassin.util.KeyValueCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The parameters every backend request carries: app, device, channel, resource version and the
 * logged-in user's accid and token.
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_ID = "KEY_SM_DEVICE_ID";

    /** A device id made once per install and kept. */
    public static String getSmDeviceId() {
        String id = KeyValueCache.getString(KEY_DEVICE_ID, "");
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            KeyValueCache.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** A new mutable map on each call. */
    public static Map getCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("appver", AppConfig.versionName);
        map.put("appvercode", String.valueOf(AppConfig.versionCode));
        map.put("resversion", ResourceUtils.getLatestVersion());
        map.put("os", "Android");
        map.put("osversion", String.valueOf(android.os.Build.VERSION.SDK_INT));
        map.put("device", android.os.Build.MODEL);
        map.put("smdeviceid", getSmDeviceId());
        map.put("qid", ChannelUtils.getQid());
        map.put("appkey", getAppKey(AppContext.getContext()));
        map.put("accid", UserManager.getInstance().getAccid());
        map.put("token", UserManager.getInstance().getToken());
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    public static String getAppKey(Context context) {
        return context == null ? AppConfig.applicationId : context.getPackageName();
    }
}
