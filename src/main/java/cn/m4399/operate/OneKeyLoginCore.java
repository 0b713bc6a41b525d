package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.operate.account.onekey.api.AuthPageConfig;
import cn.m4399.operate.account.onekey.api.AuthParams;
import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.api.LoginRequest;
import cn.m4399.operate.account.onekey.api.OperatorCallback;
import cn.m4399.operate.account.onekey.api.PreLoginCallback;
import cn.m4399.operate.account.onekey.api.PreLoginStatus;

/**
 * Runs one-key login through the carrier service of LoginManager.
 */
public class OneKeyLoginCore {
    private static final OneKeyLoginCore INSTANCE = new OneKeyLoginCore();

    public static String version() {
        return "1.0.0";
    }

    public static OneKeyLoginCore getInstance() {
        return INSTANCE;
    }

    private OnekeyLoginService service() {
        return LoginManager.getInstance().getService();
    }

    /**
     * Sets the carrier SDK up and pre-logs in (fetches the masked phone number).
     */
    public void preLogin(LoginRequest request, AuthParams params, PreLoginCallback callback) {
        if (request.getContext() != null) {
            AppContext.init(request.getContext());
        }
        LoginManager.getInstance().setAppId(params.getClientId(), params.getPhone());
        service().init(LoginManager.getInstance().config(), callback);
    }

    public void preLogin(PreLoginCallback callback) {
        service().preLogin(callback);
    }

    public void login(Activity activity, LoginCallback callback, OperatorCallback operatorCallback,
                      AuthPageConfig config) {
        LoginManager.getInstance().setCallback(callback);
        service().login(activity, LoginManager.getInstance().config(), config, callback, operatorCallback);
    }

    public boolean isAvailable() {
        PreLoginStatus status = getStatus();
        return status != null && status.getCode() == 0;
    }

    public PreLoginStatus getStatus() {
        try {
            return service().isInitialized() ? service().getPreLoginStatus() : null;
        } catch (NullPointerException e) {
            // no pre-login has answered yet
            return null;
        }
    }
}
