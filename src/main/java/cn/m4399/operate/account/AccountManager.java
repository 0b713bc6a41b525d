package cn.m4399.operate.account;

import android.app.Activity;
import android.text.TextUtils;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AccountUser;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ErrorCodes;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.Prefs;
import cn.m4399.operate.User;
import cn.m4399.operate.account.bindphone.BindPhoneManager;

/**
 * Account entry points. A login first tries the saved session, then one-key login when the server
 * switches it on, then the account login page.
 */
public class AccountManager {
    static final String KEY_REFRESH_TOKEN = "key_refresh_token";
    private static String server = "";

    public static void login(final Activity activity, int type, AccountCallback<AccountUser> callback) {
        LoginFlow.getInstance().start(activity, type, callback);
        final String token = Prefs.getString(KEY_REFRESH_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            startInteractive(activity);
            return;
        }
        OperateSdk.getInstance().refreshLogin(token, null, new AccountCallback<LoginData>() {
            @Override
            public void onResult(ApiResult<LoginData> result) {
                if (result.isSuccess() && !result.getData().needsCaptcha()) {
                    LoginFlow.getInstance().complete(result);
                } else {
                    LoginFlow.getInstance().reset();
                    startInteractive(activity);
                }
            }
        });
    }

    /**
     * Switches account: the saved session is dropped and the player logs in anew.
     */
    public static void reLogin(Activity activity, int type, AccountCallback<AccountUser> callback) {
        LoginFlow.getInstance().start(activity, type, callback);
        logout(false);
        startInteractive(activity);
    }

    /**
     * Logs in again with the saved session, without any screen; fails when there is none.
     */
    public static void restore(final AccountCallback<AccountUser> callback) {
        String token = Prefs.getString(KEY_REFRESH_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            callback.onResult(new ApiResult<AccountUser>(ErrorCodes.NO_LOGIN, false,
                    ErrorCodes.MESSAGES.get(ErrorCodes.NO_LOGIN)));
            return;
        }
        LoginFlow.getInstance().start(OperateSdk.getInstance().getActivity(), 0, callback);
        OperateSdk.getInstance().refreshLogin(token, null, new AccountCallback<LoginData>() {
            @Override
            public void onResult(ApiResult<LoginData> result) {
                if (!result.isSuccess()) {
                    LoginFlow.getInstance().reset();
                }
                LoginFlow.getInstance().complete(result);
            }
        });
    }

    private static void startInteractive(final Activity activity) {
        final QuickLoginHelper helper = new QuickLoginHelper();
        helper.checkSwitchAndLogin(new AccountCallback<Void>() {
            @Override
            public void onResult(ApiResult<Void> result) {
                if (result.isSuccess()) {
                    QuickLoginHelper.CloseClickListener toAccountLogin = new QuickLoginHelper.CloseClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            super.onClick(v);
                            LoginFlow.getInstance().showAccountLogin(activity);
                        }
                    };
                    helper.quickLogin(activity, toAccountLogin, toAccountLogin);
                } else {
                    LoginFlow.getInstance().showAccountLogin(activity);
                }
            }
        });
    }

    /**
     * Ends the session: the saved token and the current user are dropped.
     *
     * @param notify also tell the global listener (onLogin with false)
     */
    public static void logout(boolean notify) {
        Prefs.putString(KEY_REFRESH_TOKEN, "");
        OperateSdk.getInstance().setUser(new AccountUser());
        OperateCenter.OnInitGlobalListener listener = OperateCenter.getInstance().getInitListener();
        if (notify && listener != null) {
            listener.onLogin(false, new User());
        }
    }

    public static User getUser() {
        return OperateSdk.getInstance().getCurrentUser().toUser();
    }

    public static void bindPhone(Activity activity, OperateCenter.OnBindPhoneListener listener) {
        new BindPhoneManager().showBindDialog(activity, listener);
    }

    /**
     * Checks the session with the server; the listener gets the phone-binding state 0-4.
     */
    public static void autoLogin(OperateCenter.OnAutoLoginListener listener) {
        new BindPhoneManager().checkBindState(listener);
    }

    /**
     * The game server the player is on; sent with each login.
     */
    public static void setServer(String name) {
        server = name == null ? "" : name;
    }

    static String getServer() {
        return server;
    }
}
