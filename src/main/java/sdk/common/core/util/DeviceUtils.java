package sdk.common.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.fenvenex.shadow.base.HostDelegate;

import java.io.File;
import java.util.Locale;

public class DeviceUtils {

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    public static int getNetworkType() {
        Context context = HostDelegate.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceSerial(Context context) {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** No MAC address is readable on current Android versions. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getDeviceName(Context context) {
        return Build.DEVICE;
    }

    public static String getCpuInfo(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static float getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** 1 for Chinese, 2 for any other language. */
    public static int getLanguageCode(Context context) {
        return Locale.getDefault().getLanguage().equals("zh") ? 1 : 2;
    }

    public static boolean isRooted(Context context) {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
