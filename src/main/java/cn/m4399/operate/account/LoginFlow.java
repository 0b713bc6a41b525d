package cn.m4399.operate.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AccountUser;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.AppUtils;
import cn.m4399.operate.ErrorCodes;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.Prefs;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.account.notice.NoticeManager;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import cn.m4399.operate.support.network.HttpRequest;

/**
 * The login in progress. complete() ends it: on success the session is saved, a sync prompt is
 * answered first when the server sends one, and the complaint notice follows. An answer that still
 * asks for a captcha is no login.
 */
public class LoginFlow {
    private static final LoginFlow INSTANCE = new LoginFlow();
    private Activity activity;
    private int type;
    private AccountUser previous;
    private AccountCallback<AccountUser> callback;

    public static LoginFlow getInstance() {
        return INSTANCE;
    }

    void start(Activity activity, int type, AccountCallback<AccountUser> callback) {
        this.activity = activity;
        this.type = type;
        this.previous = OperateSdk.getInstance().getCurrentUser();
        this.callback = callback;
    }

    /**
     * Forgets the saved session, so the next login asks the player again.
     */
    public void reset() {
        Prefs.putString(AccountManager.KEY_REFRESH_TOKEN, "");
    }

    public void complete(ApiResult<LoginData> result) {
        if (callback == null) {
            return;
        }
        if (!result.isSuccess()) {
            finish(new ApiResult<AccountUser>(result));
            return;
        }
        final LoginData data = result.getData();
        if (data.needsCaptcha()) {
            // A captcha still asked for means the server has not logged the player in.
            finish(new ApiResult<AccountUser>(ErrorCodes.NO_LOGIN, false, ErrorCodes.MESSAGES.get(ErrorCodes.NO_LOGIN)));
            return;
        }
        Prefs.putString(AccountManager.KEY_REFRESH_TOKEN, data.refreshToken);
        if (data.syncPrompt != null && AppUtils.isActivityValid(activity)) {
            new GameUserSync().showSyncDialog(activity, data, new AccountCallback<AccountUser>() {
                @Override
                public void onResult(ApiResult<AccountUser> synced) {
                    if (synced.isSuccess() || synced.getCode() == ApiResult.SKIPPED) {
                        loggedIn(synced.getData() != null && synced.getData().isValid() ? synced.getData() : data.user);
                    } else {
                        finish(new ApiResult<AccountUser>(synced));
                    }
                }
            });
        } else {
            loggedIn(data.user);
        }
    }

    private void loggedIn(AccountUser user) {
        OperateSdk.getInstance().setUser(user);
        finish(new ApiResult<>(ApiResult.SUCCESS, user));
        OperateCenter.OnInitGlobalListener listener = OperateCenter.getInstance().getInitListener();
        if (type == 10 && previous.isValid() && !previous.uid.equals(user.uid) && listener != null) {
            listener.onAccountChange(true, user.toUser());
        }
        NoticeManager.getInstance().showIfEnabled();
    }

    private void finish(ApiResult<AccountUser> result) {
        AccountCallback<AccountUser> cb = callback;
        callback = null;
        cb.onResult(result);
    }

    /**
     * The account login page; it ends by moving to the callback url with a code, which is traded
     * for the session.
     */
    void showAccountLogin(Activity activity) {
        String url = Uri.parse(ApiUrls.LOGIN_PAGE).buildUpon()
                .appendQueryParameter("client_id", OperateSdk.getInstance().getConfig().clientId)
                .appendQueryParameter("gamekey", OperateCenter.getInstance().getConfig().getGameKey())
                .appendQueryParameter("redirect_uri", ApiUrls.LOGIN_CALLBACK)
                .build().toString();
        final boolean[] done = {false};
        HtmlDialog page = new HtmlDialog(activity, url, 0, new AbsDialog.Options()
                .theme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                .layout(ResUtils.layout("m4399_ope_support_fragment_html"))
                .width(-1)
                .cancelable(true)) {
            @Override
            protected boolean onNavigate(String target) {
                if (!Uri.parse(target).getPath().equals(Uri.parse(ApiUrls.LOGIN_CALLBACK).getPath())) {
                    return false;
                }
                done[0] = true;
                dismiss();
                exchangeCode(Uri.parse(target).getQueryParameter("code"));
                return true;
            }
        };
        page.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!done[0]) {
                    complete(new ApiResult<LoginData>(ErrorCodes.USER_CANCELLED, false,
                            ResUtils.getString("m4399_ope_login_failed_user_cancelled")));
                }
            }
        });
        page.show();
    }

    private void exchangeCode(String code) {
        HttpRequest.create().url(ApiUrls.LOGIN_TOKEN)
                .param("code", code)
                .param("client_id", OperateSdk.getInstance().getConfig().clientId)
                .param("device", OperateSdk.getInstance().getDevice())
                .param("server", AccountManager.getServer())
                .fetch(LoginData.class, new AccountCallback<LoginData>() {
                    @Override
                    public void onResult(ApiResult<LoginData> result) {
                        complete(result);
                    }
                });
    }
}
