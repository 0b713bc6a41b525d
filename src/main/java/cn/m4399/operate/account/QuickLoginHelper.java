/*
 * Runs the one-key login path of the account flow in two phases. checkSwitchAndLogin asks the
 * label-index endpoint whether the feature switch is set. If it is, the method initializes
 * OneKeySdk and reports whether one-key login is available. quickLogin then opens the auth page.
 * An access code is exchanged through refreshToken, with a captcha round through CaptchaVerifier
 * and refreshWithCaptcha when the server asks for one. The LoginFlow singleton is the shared
 * state: the success, failure and cancel branches handled here all end by calling
 * LoginFlow.complete.
 */
package cn.m4399.operate.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.EventReporter;
import cn.m4399.operate.JsonModel;
import cn.m4399.operate.Logger;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.ParamMap;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.account.onekey.api.AuthParams;
import cn.m4399.operate.account.onekey.api.AuthPageConfig;
import cn.m4399.operate.account.onekey.api.AuthResult;
import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.api.LoginRequest;
import cn.m4399.operate.account.onekey.api.OneKeySdk;
import cn.m4399.operate.account.onekey.api.OperatorCallback;
import cn.m4399.operate.account.onekey.api.PreLoginCallback;
import cn.m4399.operate.account.onekey.api.QuickAccount;
import cn.m4399.operate.account.verify.CaptchaResult;
import cn.m4399.operate.account.verify.CaptchaVerifier;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import cn.m4399.operate.support.network.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class QuickLoginHelper {
    private static final String labelIndexUrl = "https://api.example/openapiv2/label-index.html";
    /**
     * An auth-page result with this code resets LoginFlow before the failure is reported; other
     * non-zero codes are reported without a reset.
     */
    private final int loginErrorCode = 102;

    /**
     * The callback gets DISABLED when the lookup fails or func_switch is missing or empty. Any
     * non-empty value lets oneKeyLogin run, and oneKeyLogin supplies the result.
     */
    void checkSwitchAndLogin(final AccountCallback<Void> callback) {
        final HashMap<String, String> data = new HashMap<>();
        data.put("state", OperateSdk.getInstance().getCurrentUser().state);
        data.put("device", OperateSdk.getInstance().getDevice());
        data.put("key", "sdk_third_login_swith");

        HttpRequest.create()
                .url(labelIndexUrl)
                .params(data)
                .fetch(JsonModel.class, new AccountCallback<JsonModel>() {
                    @Override
                    public void onResult(ApiResult<JsonModel> result) {
                        // A failed request and a response without JSON both become null, so either
                        // case reports DISABLED rather than a network error.
                        final JSONObject jsonObject = result.isSuccess() ? result.getData().getJson() : null;
                        if (jsonObject == null
                                || jsonObject.isNull("func_switch")
                                || TextUtils.isEmpty(jsonObject.optString("func_switch"))) {
                            callback.onResult(new ApiResult<Void>(ApiResult.DISABLED));
                        } else {
                            Logger.debug("quick login test 4 getClientId :" + OperateSdk.getInstance().getConfig().clientId);
                            oneKeyLogin(callback);
                        }
                    }
                });
    }

    /**
     * Uses two nested pre-login calls. The first, with options and the client id, initializes the
     * SDK, and its code is only logged. The second decides the result.
     */
    private void oneKeyLogin(final AccountCallback<Void> callback) {
        final AuthParams authParams = new AuthParams()
                .setClientId(OperateSdk.getInstance().getConfig().clientId);

        // Initialize one-key login SDK
        OneKeySdk.preLoginWithOptions(new LoginRequest()
                        .setEnabled(false)
                        .setContext(OperateSdk.getInstance().getAppContext()),
                authParams, new PreLoginCallback() {
                    @Override
                    public void onPreLoginResult(long code, String slogan) {
                        Logger.debug("quick login test 4 init: " + code + ", " + slogan);
                        // Fetch one-key login available status.
                        OneKeySdk.preLogin(new PreLoginCallback() {
                            @Override
                            public void onPreLoginResult(long code, String slogan) {
                                Logger.debug("quick login test 4 LOGIN_TYPE_WAP code :" + code);
                                // The SDK code becomes the result code, with success only when it
                                // is 0 and the slogan as message; for example code 0 gives a
                                // successful result.
                                callback.onResult(new ApiResult<Void>(code, code == 0L, slogan));
                            }
                        });
                    }
                });
    }

    /**
     * The two caller listeners are attached to the auth page's other-login and account-login
     * views. As CloseClickListener instances, they close the auth activity when clicked.
     */
    void quickLogin(final Activity activity,
                    final CloseClickListener otherListener,
                    final CloseClickListener accountListener) {
        // Launch auth page and fetch login callback and account list content callback.
        OneKeySdk.loginWithConfig(activity, new LoginCallback() {

                    @Override
                    public void onResult(long code, String slogan, AuthResult authResult) {
                        // Code 0 means the auth page produced an access code. The flow is
                        // completed later by the refresh chain rather than here.
                        if (code == 0) {
                            refreshToken(activity, authResult.getAccessCode(), OperateSdk.getInstance().getDevice());
                        } else {
                            if (code == loginErrorCode) {
                                LoginFlow.getInstance().reset();
                            }
                            // Any other code fails the flow with code 22 and the SDK slogan as
                            // message.
                            LoginFlow.getInstance().complete(new ApiResult<LoginData>(
                                    22, false, slogan));
                        }
                    }
                },
                new OperatorCallback() {
                    @Override
                    public void onResult(String slogan, List<QuickAccount> accounts) {
                        // Shown when the SDK offers accounts to choose from, with the slogan as
                        // the dialog title.
                        final Dialog dialog = new QuickAuthDialog(activity, slogan, accounts);
                        // Only closing the list cancels the dialog, which completes the flow with
                        // code 18 and the cancelled message. Picking an account dismisses without
                        // firing this listener.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                final String cancelled = ResUtils.getString("m4399_ope_login_failed_user_cancelled");
                                LoginFlow.getInstance().complete(new ApiResult<LoginData>(
                                        18, false, cancelled));
                            }
                        });
                        dialog.show();
                    }
                },

                // Config auth page.
                buildAuthPage(otherListener, accountListener));
    }

    /**
     * Wires three views of the auth page by resource id: the two caller listeners, and an
     * agreement link that opens a full-screen, cancelable HtmlDialog.
     */
    private AuthPageConfig buildAuthPage(CloseClickListener otherListener,
                                         CloseClickListener accountListener) {
        return new AuthPageConfig()
                .setExtendedViews(
                        new AuthPageConfig.ExtendedView(
                                ResUtils.getId("m4399_ope_id_tv_other_login"), otherListener),
                        new AuthPageConfig.ExtendedView(
                                ResUtils.getId("m4399_ope_id_tv_account_login"), accountListener),
                        new AuthPageConfig.ExtendedView(
                                ResUtils.getId("m4399_ope_id_tv_agreement"),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The string is the agreement page's url, as in WoLoginActivity.
                                        new HtmlDialog(v.getContext(),
                                                ResUtils.getString("m4399_login_privacy_protocol_4399"),
                                                0,
                                                new AbsDialog.Options()
                                                        .theme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                                                        .layout(ResUtils.getLayout("m4399_ope_support_fragment_html"))
                                                        .width(-1)
                                                        .title(ResUtils.getString("ct_account_title_privacy_activity"))
                                                        .cancelable(true))
                                                .show();
                                    }
                                }
                        )
                );
    }

    // Log in with the token returned by one-key login.
    private void refreshToken(final Activity activity,
                              final String token,
                              final String deviceId) {
        // The one-key access code is sent as the refresh token. Success goes on to
        // handleRefreshResult, and failure is reported through finishLogin.
        OperateSdk.getInstance().refreshLogin(token, deviceId, new AccountCallback<LoginData>() {
            @Override
            public void onResult(ApiResult<LoginData> result) {
                if (result.isSuccess()) {
                    handleRefreshResult(activity, result, token, deviceId);
                } else {
                    finishLogin(activity, result);
                }
            }
        });
    }

    // Handle refresh result
    private void handleRefreshResult(final Activity activity,
                                     final ApiResult<LoginData> result,
                                     final String token,
                                     final String deviceId) {
        // A successful refresh can still demand a captcha.
        final LoginData loginData = result.getData();

        // When it does, the flow stays open until refreshWithCaptcha sends the verified captcha
        // and calls back into this method. Repeated captcha demands therefore loop through here.
        if (loginData.needsCaptcha()) {
            new CaptchaVerifier().verify(activity, loginData.captchaInfo, deviceId,
                    new AccountCallback<CaptchaResult>() {
                        @Override
                        public void onResult(ApiResult<CaptchaResult> captchaResult) {
                            if (captchaResult.isSuccess()) {
                                refreshWithCaptcha(activity, token, deviceId, captchaResult.getData());
                            } else {
                                // Failed or abandoned verification resets the flow, then completes
                                // it with the captcha result wrapped as an ApiResult<LoginData>.
                                LoginFlow.getInstance().reset();
                                LoginFlow.getInstance().complete(new ApiResult<LoginData>(captchaResult));
                            }
                        }
                    });
        } else {
            // With no captcha needed, the refresh result completes the flow as is, without an
            // event report.
            LoginFlow.getInstance().complete(result);
        }
    }

    // Retries the token refresh with a verified captcha.
    private void refreshWithCaptcha(final Activity activity,
                                    final String token,
                                    final String deviceId,
                                    final CaptchaResult captcha) {
        // Sends the same token and device as the first refresh plus the captcha; the device goes
        // through getDeviceFor as elsewhere.
        final Map<String, String> params = new ParamMap<String, String>()
                .with("captcha", captcha.getCaptcha())
                .with("refresh_token", token)
                .with("device", OperateSdk.getInstance().getDeviceFor(deviceId));
        // suid is added only when the SDK config enables it.
        if (OperateSdk.getInstance().getConfig().suidEnabled) {
            params.put("suid", OperateSdk.getInstance().getSuid());
        }

        HttpRequest.create()
                .url("https://api.example/openapiv2/oauth-getinfobyrefresh.html")
                .params(params)
                .fetch(LoginData.class, new AccountCallback<LoginData>() {
                    @Override
                    public void onResult(ApiResult<LoginData> result) {
                        // A success may ask for another captcha, so it goes back through
                        // handleRefreshResult rather than completing directly.
                        if (result.isSuccess()) {
                            handleRefreshResult(activity, result, token, deviceId);
                        } else {
                            finishLogin(activity, result);
                        }
                    }
                });
    }

    // Report the result of login and finish login flow.
    private void finishLogin(final Activity activity, final ApiResult<LoginData> result) {
        // Report the result for login
        new EventReporter()
                .event("login.auth.refresh_token")
                .activity(activity)
                .code(result.getCode())
                .message(result.getMessage())
                .report();
        // Only failed refreshes reach finishLogin. The event is reported before the flow
        // completes.
        LoginFlow.getInstance().complete(result);
    }

    // Closes the hosting activity on click.
    static class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null view, or a view whose context is not an Activity, is ignored, so the click
            // does nothing.
            if (v == null
                    || v.getContext() == null
                    || !(v.getContext() instanceof Activity)) {
                return;
            }

            ((Activity) v.getContext()).finish();
        }
    }
}
