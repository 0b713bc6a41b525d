package cn.m4399.operate.account.onekey.api;

import android.app.Activity;

import cn.m4399.operate.OneKeyLoginCore;

/**
 * Static entry points that forward every call to the OneKeyLoginCore singleton; this class holds
 * no state.
 */
public class OneKeySdk {

    public static String getVersion() {
        return OneKeyLoginCore.version();
    }

    /**
     * Starts login with a default {@link AuthPageConfig}.
     *
     * @param context       Context, such as the host activity instance.
     * @param loginCallback The callback when login completed or failed.
     * @param opCallback    The operator callback.
     */
    public static void login(Activity context, LoginCallback loginCallback, OperatorCallback opCallback) {
        // A new AuthPageConfig carries the default layouts and app name set in its constructor.
        OneKeyLoginCore.getInstance().login(context, loginCallback, opCallback, new AuthPageConfig());
    }

    /**
     * @param callback The status callback of the pre-login.
     */
    public static void preLogin(PreLoginCallback callback) {
        OneKeyLoginCore.getInstance().preLogin(callback);
    }

    /**
     * Unlike preLogin(callback), this passes the request and params through to the core.
     */
    public static void preLoginWithOptions(LoginRequest request, AuthParams params, PreLoginCallback onStatus) {
        OneKeyLoginCore.getInstance().preLogin(request, params, onStatus);
    }

    public static boolean isAvailable() {
        return OneKeyLoginCore.getInstance().isAvailable();
    }

    public static PreLoginStatus getStatus() {
        return OneKeyLoginCore.getInstance().getStatus();
    }

    /**
     * Starts login with the given page config.
     *
     * @param context       Context, such as the host activity instance.
     * @param loginCallback The callback when login completed or failed.
     * @param opCallback    The operator callback.
     * @param config        The UI widgets and resources for the login page.
     */
    public static void loginWithConfig(Activity context, LoginCallback loginCallback,
                                       OperatorCallback opCallback, AuthPageConfig config) {
        OneKeyLoginCore.getInstance().login(context, loginCallback, opCallback, config);
    }

}
