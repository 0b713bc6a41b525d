package cn.m4399.operate;

import android.util.Log;

import java.util.Locale;

public class Logger {
    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(Locale.US, fmt, args);
    }

    public static void debug(String fmt, Object... args) {
        Log.d(OperateSdk.TAG, format(fmt, args));
    }

    public static void trace(String fmt, Object... args) {
        Log.v(OperateSdk.TAG, format(fmt, args));
    }

    public static void info(String fmt, Object... args) {
        Log.i(OperateSdk.TAG, format(fmt, args));
    }

    public static void log(String fmt, Object... args) {
        Log.i(OperateSdk.TAG, format(fmt, args));
    }

    public static void error(String fmt, Object... args) {
        Log.e(OperateSdk.TAG, format(fmt, args));
    }

    public static void e(String fmt, Object... args) {
        Log.e(OperateSdk.TAG, format(fmt, args));
    }
}
