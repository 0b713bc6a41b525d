/*
 * Runs the app's login flows on top of UserApi. Each flow sends a request and, when a User comes
 * back, records the login in UserManager with a UserPlatform code, binds the account id as the
 * push alias and reports to a Callback2. The one-click, mobile and operator-token flows first pass
 * through confirmDeleteDevice, which may show a confirmation dialog and call UserApi.deleteDevice
 * before the login is recorded; a cancel or a failed delete ends the flow as a failure. Those
 * flows show one shared LoadingDialog before their request and dismiss it when the response
 * arrives. Callbacks may be null, and notifyFailure and notifyResult skip them then.
 */
package com.lannonex.assassin.module.login.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gx.easttv.core.common.utils.ActivityUtils;
import com.gx.easttv.core.common.utils.text.TextUtils2;
import com.gx.easttv.core.common.utils.log.Logger;
import com.renveza.common.AppContext;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.Dialogs;
import com.lannonex.assassin.common.dialog.LoadingDialog;
import com.lannonex.assassin.common.net.DeviceUtils;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.annotation.UserPlatform;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.login.platform.ThirdPartyLogin;
import com.my.sdk.stpush.STPushManager;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformHelper;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginResult;
import net.gaoxin.easttv.thirdplatform.login.account.ThirdPartyAccount;

public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * Created lazily; getInstance checks it on both sides of a lock on the class, so the lock is
     * only taken while it is still null.
     */
    private static LoginManager instance;

    /**
     * Shared by every flow; showLoading creates it on demand, and dismissLoading sets it back to
     * null after dismissing it, so the next show builds a new dialog for the caller's context.
     */
    private LoadingDialog loadingDialog;
    private boolean busy = false;
    /**
     * Set by the first init call that gets past the guards; after that, init does nothing.
     */
    private boolean initialized = false;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设备登录
     *
     * @param callback 结果回调
     */
    public void loginDevice(final Callback2<User> callback) {
        // Records the user as DEVICE, saves it, binds push and reports success; unlike the
        // one-click and mobile flows, no loading dialog is shown and no guest-account confirmation
        // is asked.
        UserApi.getInstance().loginDevice(new ResponseCallback<User>() {
            @Override
            public void onSuccess(User result) {
                // 设备登录
                UserManager.getInstance().login(result, UserPlatform.DEVICE);
                // 保存用户信息
                UserManager.getInstance().saveUser(result);
                // 将账号绑定推送
                bindPushAlias(result);
                // 通知结果
                notifyResult(callback, result);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only msg reaches the caller, because Callback2.onFailure takes a single string;
                // the server code is dropped here.
                notifyFailure(callback, msg);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param info         第三方登录后的信息
     * @param loginCalback 登录后回调
     */
    public void loginThirdParty(LoginInfo info, final Callback2<User> loginCalback) {
        // Records the user as THIRD_PARTY without calling saveUser, which loginDevice does.
        UserApi.getInstance().loginThirdPartyPlatform(info, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User result) {
                UserManager.getInstance().login(result, UserPlatform.THIRD_PARTY);
                bindPushAlias(result);
                notifyResult(loginCalback, result);
            }

            @Override
            public void onFailure(String code, String msg) {
                notifyFailure(loginCalback, msg);
            }
        });
    }

    /**
     * A null context, an earlier successful call or the busy flag each make this return early;
     * otherwise it only sets initialized.
     */
    public void init(Context context) {
        if (CommonUtils.isNull(context)) {
            return;
        }
        if (initialized) {
            return;
        }
        if (busy) {
            return;
        }
        initialized = true;
    }

    private void showLoading(Context context) {
        if (CommonUtils.isNull(context)) {
            return;
        }
        // 界面已关闭时跳过
        Activity activity = ActivityUtils.getActivity(context);
        if (CommonUtils.isNull(activity) || ActivityUtils.isFinishing(activity)) {
            return;
        }

        // Dismissing first also clears loadingDialog when it was showing, so the dialog below is
        // built with the current context rather than reused from an earlier screen.
        dismissLoading();
        // Exceptions from creating or showing the dialog are swallowed, so a dialog problem never
        // stops the login request that the caller sends next.
        try {
            if (CommonUtils.isNull(loadingDialog)) {
                loadingDialog = new LoadingDialog(context, R.style.LoadingDialogTheme);
            }
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 登录（一键登录）
     *
     * @param context  上下文
     * @param callback 登录后回调
     */
    public void loginOneClick(final Context context, @Nullable final Callback2<User> callback) {
        // A null context or an unsupported platform fails at once; otherwise the flow is
        // fetchLoginInfo, then loginWithInfo, and both report to the same callback.
        if (CommonUtils.isNull(context)) {
            notifyFailure(callback, "");
            return;
        }
        // The same id 2 goes to ThirdPartyLogin in fetchLoginInfo, and as the string "2" to
        // loginOtherPlatform and deleteDevice in loginWithInfo.
        boolean supportLogin = ThirdPlatformHelper.isSupported(2, context);
        if (!supportLogin) {
            notifyFailure(callback, "");
            Toaster.show("");
        } else {
            fetchLoginInfo(context, new Callback2<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo result) {
                    loginWithInfo(context, result, callback);
                }

                @Override
                public void onFailure(String errorMsg) {
                    notifyFailure(callback, "");
                }
            });
        }
    }

    /**
     * Turns ThirdPartyLogin's three outcomes into a Callback2. A non-null LoginInfo succeeds,
     * while a null info, an error or a cancel all give the same failure, so the caller cannot tell
     * them apart; a cancel also shows a toast.
     */
    private void fetchLoginInfo(Context context, final Callback2<LoginInfo> callback) {
        if (CommonUtils.isNull(context)) {
            notifyFailure(callback, "");
            return;
        }
        ThirdPartyLogin.loginWithPlatform(context, 2
                , new ThirdPartyLogin.LoginCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        if (CommonUtils.isNull(info)) {
                            notifyFailure(callback, "");
                            return;
                        }
                        notifyResult(callback, info);
                    }

                    @Override
                    public void onError(int error, String message) {
                        notifyFailure(callback, "");
                    }

                    @Override
                    public void onCancel() {
                        Toaster.show("");
                        notifyFailure(callback, "");
                    }
                });
    }

    /**
     * Sends the platform profile to the server with usertype "2", then passes the returned user to
     * confirmDeleteDevice; the login is recorded as ONE_CLICK only when that confirms.
     */
    private void loginWithInfo(final Context context, LoginInfo info, final Callback2<User> callback) {
        if (CommonUtils.isNull(context) || CommonUtils.isNull(info)) {
            notifyFailure(callback, "");
            return;
        }
        showLoading(context);
        UserApi.getInstance().loginOtherPlatform("2", info, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // Dismissed before any branch, so the loading dialog is gone before the
                // confirmation dialog appears or a failure is reported.
                dismissLoading();
                if (CommonUtils.isNull(user)) {
                    notifyFailure(callback, "");
                    return;
                }
                // 根据服务器返回的旧账号决定是否让用户确认清除游客账号
                boolean[] isHasOldAccount = new boolean[1];
                isHasOldAccount[0] = !CommonUtils.isNull(user) && TextUtils2.isEqual(user.getOldAccount(), "");
                // The ConfirmCallback fires later, from a dialog button or after deleteDevice
                // returns, so the caller's callback hears nothing until then.
                confirmDeleteDevice(context, isHasOldAccount[0], "2", new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        Toaster.show("");
                        // Only here is the login recorded; if the user declines or deleteDevice
                        // fails, UserManager keeps its current state.
                        UserManager.getInstance().login(user, UserPlatform.ONE_CLICK);
                        bindPushAlias(user);
                        notifyResult(callback, user);
                    }

                    @Override
                    public void onCancel() {
                        Toaster.show("");
                        notifyFailure(callback, "");
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                Toaster.show(CommonUtils.isEmptyOrNullString(msg) ? "" : msg);
                // The server code, not msg, becomes the failure text; msg is shown in the toast
                // instead.
                notifyFailure(callback, code);
            }
        });
    }

    /**
     * Users with no accid are skipped and nothing is bound for them; the alias is bound with the
     * application context, not the caller's.
     */
    private void bindPushAlias(User user) {
        if (CommonUtils.isNull(user) || CommonUtils.isEmptyOrNullString(user.getAccid())) {
            return;
        }
        STPushManager.getInstance().bindAlias(AppContext.getContext(), user.getAccid());
    }

    /**
     * Follows the same confirm-then-record steps as loginWithInfo but records MOBILE; an empty
     * phone number or code fails before the loading dialog or any request.
     */
    public void loginWithMobile(final Context context, String phoneNumber, final String smsCode, @NonNull final Callback2<User> callback) {
        if (CommonUtils.isNull(context) || TextUtils2.isEmpty(phoneNumber) || TextUtils2.isEmpty(smsCode)) {
            notifyFailure(callback, "");
            return;
        }
        showLoading(context);
        UserApi.getInstance().mobileLogin(phoneNumber, smsCode, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                dismissLoading();
                if (CommonUtils.isNull(user)) {
                    notifyFailure(callback, "");
                    return;
                }
                boolean[] isHasOldAccount = new boolean[1];
                isHasOldAccount[0] = !CommonUtils.isNull(user) && TextUtils2.isEqual(user.getOldAccount(), "");
                // Uses the same deleteDevice type, "2", as loginWithInfo.
                confirmDeleteDevice(context, isHasOldAccount[0], "2", new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        Toaster.show("");
                        UserManager.getInstance().login(user, UserPlatform.MOBILE);
                        bindPushAlias(user);
                        notifyResult(callback, user);
                    }

                    @Override
                    public void onCancel() {
                        Toaster.show("");
                        notifyFailure(callback, "");
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                Toaster.show(CommonUtils.isEmptyOrNullString(msg) ? "" : msg);
                notifyFailure(callback, code);
            }
        });
    }

    /**
     * When the context's activity is finishing, no dialog is shown and the answer is treated as
     * the negative button; confirmDeleteDevice turns that into onCancel, so the login fails.
     */
    private void confirmClearGuest(Context context, Dialogs.DialogCallback callback) {
        if (ActivityUtils.isFinishing(context)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onNegative("");
            }
            return;
        }
        Dialogs.create(context, "登录后本机器中的“游客”账号信息将被清除是否继续？", "", callback).show();
    }

    /**
     * @param context  上下文
     * @param callback 回调
     */
    public void loginFromActivity(Activity context, Callback2<User> callback) {
        // A null activity returns without telling the callback, whereas loginFromActivityWithFlag
        // reports a failure in that case.
        if (CommonUtils.isNull(context)) {
            return;
        }
        loginFromActivityWithFlag(context, true, callback);
    }

    public void loginFromActivityWithFlag(final Activity context, final boolean showLoading, final Callback2<User> callback) {
        if (CommonUtils.isNull(context)) {
            notifyFailure(callback, "");
            return;
        }
        // With a live activity, this method's only step is AccountUtils.handleOneClickFailure.
        AccountUtils.handleOneClickFailure(context);
    }

    private void loginFromActivityWithLoading(Activity context, final boolean showLoading, final Callback2<User> callback) {
        showLoading(context);
    }

    /**
     * Sends the operator credentials with the app key from DeviceUtils. After confirmDeleteDevice
     * with usertype "1", it records the user as MOBILE. When clearAccount is set,
     * AccountUtils.handleOneClickFailure runs on both a cancel and a request failure.
     */
    private void loginWithOperatorToken(final Context context,
                                        final Callback2<User> callback,
                                        String operatorType,
                                        String appToken,
                                        String authCode,
                                        final boolean clearAccount) {
        String appKey = DeviceUtils.getAppKey(context);
        UserApi.getInstance().oneClickLogin(operatorType, appKey, appToken, authCode, new ResponseCallback<User>() {
            @Override
            public void onSuccess(final User user) {
                dismissLoading();
                if (CommonUtils.isNull(user)) {
                    notifyFailure(callback, "");
                    return;
                }
                boolean[] isHasOldAccount = new boolean[1];
                isHasOldAccount[0] = !CommonUtils.isNull(user) && TextUtils2.isEqual(user.getOldAccount(), "");
                confirmDeleteDevice(context, isHasOldAccount[0], "1", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Toaster.show("");
                        UserManager.getInstance().login(user, UserPlatform.MOBILE);
                        bindPushAlias(user);
                        notifyResult(callback, user);
                    }

                    @Override
                    public void onCancel() {
                        Toaster.show("");
                        if (clearAccount) {
                            AccountUtils.handleOneClickFailure(context);
                        }
                        notifyFailure(callback, "");
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                Toaster.show("一键登录失败，请选择其他登录方式");
                if (clearAccount) {
                    AccountUtils.handleOneClickFailure(context);
                }
                // Joins code and message, e.g. code "500" and msg "err" give "500:err".
                notifyFailure(callback, code + ":" + msg);
            }
        });
    }

    /**
     * The decision point shared by the confirming flows. If isHasOldAccount is false or usertype
     * is empty, it confirms at once. Otherwise it shows the guest-clearing dialog, and the
     * positive button calls deleteDevice(usertype), confirming only if that request succeeds. The
     * negative button and a failed delete both lead to onCancel.
     */
    private void confirmDeleteDevice(Context context, boolean isHasOldAccount, String usertype, final ConfirmCallback callback) {
        if (isHasOldAccount && !CommonUtils.isEmptyOrNullString(usertype)) {
            confirmClearGuest(context, new Dialogs.DialogCallback() {
                @Override
                public void onNegative(String tag) {
                    if (!CommonUtils.isNull(callback)) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onPositive(String tag) {
                    UserApi.getInstance().deleteDevice(usertype, new ResponseCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            if (!CommonUtils.isNull(callback)) {
                                callback.onConfirm();
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (!CommonUtils.isNull(callback)) {
                                callback.onCancel();
                            }
                        }
                    });
                }
            });
        } else {
            if (!CommonUtils.isNull(callback)) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Static and apart from the instance flows: it runs ThirdPlatformHelper.login on platform 2
     * and hands back only the account token, not a User, and nothing is recorded in UserManager.
     */
    public static void loginForResult(Context context, final com.lannonex.assassin.listener.Callback2<String, String> callback) {
        if (CommonUtils.isNull(context)) {
            com.lannonex.assassin.listener.Callback2.dispatchDefault(callback);
        } else {
            ThirdPlatformHelper.login(context, 2, false, true, new ThirdPartyLoginListener() {
                @Override
                public void onSuccess(ThirdPartyLoginResult result) {
                    Logger.e("LoginUtil--loginSuccess>>" + result);
                    // Each of the three outcomes calls release before dispatching, so the helper
                    // is freed however the login ends.
                    ThirdPlatformHelper.release();
                    if (CommonUtils.isNull(result)) {
                        com.lannonex.assassin.listener.Callback2.dispatchDefault(callback);
                        return;
                    }
                    ThirdPartyAccount account = result.getAccount();
                    // A missing account or an empty token is reported like a failure or a cancel,
                    // through dispatchDefault.
                    if (CommonUtils.isNull(account) || CommonUtils.isEmptyOrNullString(account.getToken())) {
                        com.lannonex.assassin.listener.Callback2.dispatchDefault(callback);
                    } else {
                        com.lannonex.assassin.listener.Callback2.dispatchValue(callback, account.getToken());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e("LoginUtil--loginFailure>>" + e);
                    ThirdPlatformHelper.release();
                    com.lannonex.assassin.listener.Callback2.dispatchDefault(callback);
                }

                @Override
                public void onCancel() {
                    Logger.e("LoginUtil--loginCancel");
                    ThirdPlatformHelper.release();
                    com.lannonex.assassin.listener.Callback2.dispatchDefault(callback);
                }
            });
        }
    }

    /**
     * Both branches log the user out locally and show the same toast, so the device is signed out
     * even when the server request fails.
     */
    public void logout() {
        UserApi.getInstance().logout(new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Toaster.show("退出登录成功");
                // 用户退出
                UserManager.getInstance().logout();
            }

            @Override
            public void onFailure(String code, String msg) {
                Toaster.show("退出登录成功");
                // 用户退出
                UserManager.getInstance().logout();
            }
        });
    }

    /**
     * Clears loadingDialog only when it was showing; a dialog that was created but is hidden is
     * kept for showLoading to reuse. Exceptions from dismiss are swallowed.
     */
    private void dismissLoading() {
        try {
            if (!CommonUtils.isNull(loadingDialog) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The extra null also drops a dialog that dismissLoading kept because it was not showing.
     */
    public void release() {
        dismissLoading();
        loadingDialog = null;
    }

    /**
     * Takes a raw Callback2, so it serves both the User and the LoginInfo callbacks; a null
     * callback is ignored.
     */
    private void notifyFailure(Callback2 callback, String msg) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onFailure(msg);
    }

    /**
     * onResultDelivered runs before the null check, so it runs on every success, even with no
     * callback.
     */
    private <T> void notifyResult(Callback2<T> callback, T result) {
        onResultDelivered();
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onSuccess(result);
    }

    private void onResultDelivered() {
    }

    /**
     * The result channel for every flow here. A failure carries one string, which is, depending on
     * the flow, the server message, the server code, or code and message joined by a colon.
     */
    public interface Callback2<T> {
        /**
         * 结果回调。
         *
         * @param result 结果
         */
        void onSuccess(T result);

        /**
         * 失败回调。
         *
         * @param errorMsg 错误消息
         */
        void onFailure(String errorMsg);
    }

    /**
     * The outcome of confirmDeleteDevice: onConfirm lets the flow record the login, and onCancel
     * ends it as a failure.
     */
    public interface ConfirmCallback {
        /**
         * 确定回调。
         */
        void onConfirm();

        /**
         * 取消回调。
         */
        void onCancel();
    }
}
