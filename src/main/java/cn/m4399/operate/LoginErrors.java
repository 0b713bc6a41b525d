package cn.m4399.operate;

import cn.m4399.operate.account.onekey.api.LoginCallback;

public class LoginErrors {
    public static void dispatch(LoginCallback callback, int code, String message) {
        Logger.error("one-key login failed: %d, %s", code, message);
        callback.onResult(code, message, null);
    }
}
