package com.fenvenex.xm.deviceid;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * ROM checks by Build.MANUFACTURER / BRAND and vendor system properties.
 */
class RomUtils {

    private static boolean is(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    static boolean isLenovo() {
        return is("lenovo");
    }

    static boolean isLenovoFamily() {
        return is("motorola", "zuk");
    }

    static boolean isMeizu() {
        return is("meizu") || Build.DISPLAY.toUpperCase().contains("FLYME");
    }

    static boolean isNubia() {
        return is("nubia");
    }

    static boolean isXiaomi() {
        return is("xiaomi");
    }

    static boolean isXiaomiFamily() {
        return is("redmi", "blackshark") || !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    static boolean isSamsung() {
        return is("samsung");
    }

    static boolean isVivo() {
        return is("vivo") || !TextUtils.isEmpty(prop("ro.vivo.os.version"));
    }

    static boolean isAsus() {
        return is("asus");
    }

    static boolean isHuawei() {
        return is("huawei", "honor") || !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    static boolean isOppo() {
        return is("oppo") || !TextUtils.isEmpty(prop("ro.build.version.opporom"));
    }

    static boolean isOppoFamily() {
        return is("realme", "oneplus");
    }

    static boolean isMsaBrand() {
        return is("zte", "freemeos", "ssui");
    }

    static boolean isMsaRom() {
        return !TextUtils.isEmpty(prop("ro.build.freeme.label")) || !TextUtils.isEmpty(prop("ro.ssui.product"));
    }

    static boolean isMsaDevice() {
        return is("coolpad", "oneplus");
    }
}
