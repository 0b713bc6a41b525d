/*
 * Runs one-key login through the Unicom account SDK. init sets up the SDK and starts a pre-login
 * in WoPreLogin. login initializes the SDK if needed and reuses or refreshes that pre-login. On
 * success it stores the page config and a one-shot result callback, then launches WoLoginActivity,
 * which reads both back from this service. A token reported by the page is kept as accessCode and
 * exchanged with the server through TokenExchange. loginByPhone sends the same request shape and
 * depends on accessCode from that earlier result.
 */
package cn.m4399.operate.account.onekey.wo;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.AppContext;
import cn.m4399.operate.Carrier;
import cn.m4399.operate.LoginManager;
import cn.m4399.operate.Logger;
import cn.m4399.operate.OnekeyLoginService;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.SdkConfig;
import cn.m4399.operate.SignUtils;
import cn.m4399.operate.TokenExchange;
import cn.m4399.operate.account.onekey.api.AuthPageConfig;
import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.api.OperatorCallback;
import cn.m4399.operate.account.onekey.api.PreLoginCallback;
import cn.m4399.operate.account.onekey.api.PreLoginStatus;

import com.unicom.xiaowo.account.shield.UniAccountHelper;

import java.util.HashMap;
import java.util.Map;

public class UnicomLoginService implements OnekeyLoginService {

    /**
     * WoPreLogin applies this value to all three SDK timeout slots, 10 000 ms each.
     */
    final static int TIMEOUT_MS = 10_000;

    private boolean initialized;

    private String phoneNo;
    private String accessCode;

    private final WoPreLogin preLogin = new WoPreLogin();
    private AccountCallback<String> loginCallback;
    private AuthPageConfig loginConfig;

    static UniAccountHelper getSdk() {
        return UniAccountHelper.getInstance();
    }

    AccountCallback<String> getLoginCallback() {
        return loginCallback;
    }

    AuthPageConfig getLoginConfig() {
        return loginConfig;
    }

    @Override
    public String getOperatorName() {
        return Carrier.Unicom.name();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the exchange request from the stored accessCode, the app id and the package name. The
     * captcha is sent as username and also signed, and one-key login passes an empty string for
     * it.
     */
    private Map<String, String> buildLoginParams(String captcha) {
        String appId = LoginManager.getInstance().getAppId();
        Map<String, String> params = new HashMap<>();

        String packageName = SignUtils.getPackageName();
        params.put("accessToken", accessCode);
        params.put("clientId", appId);
        params.put("packageName", packageName);
        params.put("username", captcha);
        params.put("sign", SignUtils.sign(accessCode, appId, packageName, captcha));
        return params;
    }

    @Override
    public void init(final SdkConfig config, final PreLoginCallback callback) {
        initSdk(config);

        preLogin.startPreLogin(callback);
    }

    private void initSdk(SdkConfig config) {
        getSdk().init(AppContext.getContext(), config.getAppId(), config.getAppKey());

        // Set only after the SDK init call returns; preLogin and login use it as the gate for the
        // SDK.
        initialized = true;

        Logger.info("====== 1.2 Init 3rd service: %s, %s ", getOperatorName(), isInitialized());
    }

    @Override
    public void preLogin(final PreLoginCallback callback) {
        // Before init, callers get code 80103 and a localized message instead of an SDK call.
        if (isInitialized()) {
            preLogin.fetchPreLogin(new AccountCallback<WoPreLoginStatus>() {
                @Override
                public void onResult(ApiResult<WoPreLoginStatus> result) {
                    callback.onPreLoginResult(result.getCode(), result.getMessage());
                }
            });
        } else {
            callback.onPreLoginResult(80103L,
                    ResUtils.getString(ResUtils.getResId("m4399_login_error_not_inited")));
        }
    }

    @Override
    public PreLoginStatus getPreLoginStatus() {
        return preLogin.getLoginInfo();
    }

    @Override
    public void login(final Activity context, final SdkConfig config, final AuthPageConfig authConfig,
                      final LoginCallback callback, final OperatorCallback operatorCallback) {
        // login may be called without init. The SDK is then initialized here, and the pre-login
        // happens only in fetchPreLogin below.
        if (!initialized) {
            initSdk(config);
            Logger.info("====== 3.1 Login-Wo: 3rd service OK: %s", initialized);
        }

        preLogin.fetchPreLogin(new AccountCallback<WoPreLoginStatus>() {
            @Override
            public void onResult(ApiResult<WoPreLoginStatus> result) {
                if (result.isSuccess()) {
                    phoneNo = config.getPhone();
                    startLoginActivity(context, authConfig, operatorCallback);
                } else {
                    LoginManager.notifyFailure(callback, result.getCode(), result.getMessage());
                }
            }
        });
    }

    private void startLoginActivity(Activity context, AuthPageConfig authConfig, final OperatorCallback operatorCallback) {
        // A null page config falls back to a default one, because WoLoginActivity and WoAuthDialog
        // read their layouts from it without checks.
        loginConfig = (null == authConfig) ? new AuthPageConfig() : authConfig;

        final LoginCallback callback = LoginManager.getInstance().getCallback();

        // This must be stored before startActivity, because the activity copies it from this
        // service in onCreate.
        loginCallback = new AccountCallback<String>() {
            @Override
            public void onResult(ApiResult<String> result) {
                Logger.info("====== 3.3 Login-Wo callback: %s", result.isSuccess());
                Logger.debug("****** 3.3 Login-Wo callback: %s", result);

                if (result.isSuccess()) {
                    // Kept in a field because buildLoginParams, and later loginByPhone, read the
                    // token from there.
                    accessCode = result.getData();
                    TokenExchange.exchangeToken4(ApiUrls.ONEKEY_EXCHANGE, buildLoginParams(""),
                            callback, operatorCallback);
                } else {
                    LoginManager.notifyFailure(callback, result.getCode(), result.getMessage());
                }

                // Cleared after the first result. A page opened later without startLoginActivity
                // gets null and shows a toast instead.
                loginCallback = null;
            }
        };

        Logger.info("====== 3.2 Login-Wo start activity...");

        Intent intent = new Intent(context, WoLoginActivity.class);

        // The masked phone and the access code come from the cached pre-login, or are empty
        // strings when there is none.
        intent.putExtra(WoLoginActivity.KEY_PHONE_NO, preLogin.getMobile());
        intent.putExtra(WoLoginActivity.KEY_ACCESS_CODE, preLogin.getAccessCode());

        context.startActivity(intent);

        // inject the layer transition animation
        context.overridePendingTransition(loginConfig.getDialogWidth(), loginConfig.getDialogHeight());
    }

    @Override
    public void loginByPhone(String loginName) {
        // Unlike the one-key path, the typed login name goes into the signed request and no
        // operator callback is passed.
        TokenExchange.exchangeToken5(ApiUrls.ONEKEY_EXCHANGE, buildLoginParams(loginName),
                LoginManager.getInstance().getCallback());
    }
}
