package com.xm.xmcommon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters of the library's reports: app version and type, channel, device, user.
 */
public class XMParam {

    public static String getAppVer() {
        PackageInfo info = XMGlobal.packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppInfo() {
        Context context = XMGlobal.getContext();
        return (context == null ? "" : context.getPackageName()) + "|" + getAppVer();
    }

    /** A device id, only once the user agreed to the privacy policy. */
    public static String getSmDeviceId() {
        Context context = XMGlobal.getContext();
        if (context == null || !XMCommonManager.getInstance().isAgreePrivacyPolicy()) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Seconds since the first install. */
    public static String getInstallTimeForRiskControl() {
        long first = XMGlobal.getAppFirstInstallTime();
        return first <= 0 ? "" : String.valueOf(first / 1000);
    }

    public static Map<String, String> getAppCommonParamMap() {
        XMCommonConfig config = XMCommonManager.getInstance().getConfig();
        Map<String, String> map = new HashMap<>();
        map.put("apptypeid", config == null ? "" : String.valueOf(config.getAppTypeId()));
        map.put("qid", config == null ? "" : String.valueOf(config.getAppQid()));
        map.put("appver", getAppVer());
        map.put("os", "Android");
        map.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        map.put("device", Build.MODEL);
        map.put("deviceid", getSmDeviceId());
        map.put("accid", XMParamFade.getCustomParams().getAccid());
        return map;
    }
}
