package cn.m4399.operate;

import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.wo.UnicomLoginService;

/**
 * State of the running one-key login: the client id, the carrier service and the caller's callback.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final OnekeyLoginService service = new UnicomLoginService();
    private String appId = "";
    private String phone = "";
    private LoginCallback callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void notifyFailure(LoginCallback callback, long code, String message) {
        if (callback != null) {
            callback.onResult(code, message, null);
        }
    }

    public String getAppId() {
        return appId;
    }

    void setAppId(String appId, String phone) {
        this.appId = appId == null ? "" : appId;
        this.phone = phone;
    }

    SdkConfig config() {
        return new SdkConfig(appId, OperateSdk.getInstance().getConfig().woAppKey, phone);
    }

    public LoginCallback getCallback() {
        return callback;
    }

    void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public OnekeyLoginService getService() {
        return service;
    }
}
