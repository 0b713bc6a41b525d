package cn.m4399.operate;

import android.util.Log;

public class ErrorLog {
    public static void record(Exception e) {
        Log.e(OperateSdk.TAG, "background task failed", e);
    }
}
