package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.operate.account.onekey.api.AuthPageConfig;
import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.api.OperatorCallback;
import cn.m4399.operate.account.onekey.api.PreLoginCallback;
import cn.m4399.operate.account.onekey.api.PreLoginStatus;

/**
 * One carrier's one-key login.
 */
public interface OnekeyLoginService {
    String getOperatorName();

    boolean isInitialized();

    void init(SdkConfig config, PreLoginCallback callback);

    void preLogin(PreLoginCallback callback);

    PreLoginStatus getPreLoginStatus();

    void login(Activity activity, SdkConfig config, AuthPageConfig authConfig, LoginCallback callback,
               OperatorCallback operatorCallback);

    void loginByPhone(String loginName);
}
