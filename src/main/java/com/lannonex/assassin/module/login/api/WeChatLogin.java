/*
 * Runs the account's platform-2 third-party link. loginWithWeChat first confirms that user info
 * can be fetched. If UserManager already has a user type "2" entry, it reports onBindRequired;
 * otherwise it authorizes on platform 2 through ThirdPartyLogin and sends the resulting LoginInfo
 * to LoginApi.bindOther. unbindWeChat sends the stored type "2" account name and openid to
 * untieOther and clears the stored third-party info on success. The bind and unbind requests share
 * one static LoadingDialog, managed by showLoading and dismissLoading and released by onCancel,
 * and results reach the listener through null-checked notify helpers alongside user toasts.
 */
package com.lannonex.assassin.module.login.api;

import android.app.Activity;
import android.content.Context;

import com.gx.easttv.core.common.utils.ActivityUtils;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.LoadingDialog;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.login.platform.ThirdPartyLogin;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformHelper;

/**
 * 微信相关的功能
 */
public class WeChatLogin {

    /**
     * This field is static and shared across calls, so at most one dialog exists at a time. It
     * keeps the context it was created with until it is dismissed while showing, or until onCancel
     * clears it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * 微信相关功能流程的监听器
     */
    public interface LoginListener {

        /**
         * Called with the LoginInfo that was bound to the account; after an unbind it receives
         * null.
         */
        void onLogin(LoginInfo info);

        /**
         * 登录取消
         */
        void onCancel();

        /**
         * 登录失败
         *
         * @param code    错误码
         * @param message 错误提示
         */
        void onError(String code, String message);
    }

    /**
     * 微信登录监听，扩展回调：账号已绑定微信
     */
    public interface BindRequiredListener extends LoginListener {

        /**
         * 账号已经绑定微信账号时回调
         */
        void onBindRequired();
    }

    /**
     * 微信解绑监听，回调解绑状态
     */
    public interface UnbindListener extends LoginListener {

    }

    /**
     * 微信登录
     *
     * @param context       上下文
     * @param loginListener 监听器
     */
    public static void loginWithWeChat(final Context context, final BindRequiredListener loginListener) {
        if (ObjectUtils.isNull(context)) {
            notifyFailure(loginListener);
            return;
        }

        // The user info result is only used as a check here and is not stored.
        UserApi.getInstance().getUserInfo(new ResponseCallback<User>() {

            @Override
            public void onSuccess(User response) {
                if (ObjectUtils.isNull(response)) {
                    notifyFailure(loginListener);
                    return;
                }
                routeLoginByWeChat(context, loginListener);
            }

            @Override
            public void onError(String code, String msg) {
                notifyError(code, msg, loginListener);
            }
        });

    }

    private static void routeLoginByWeChat(final Context context, final BindRequiredListener loginListener) {
        if (ObjectUtils.isNull(context)) {
            notifyFailure(loginListener);
            return;
        }
        // An existing type "2" entry stops the flow with onBindRequired, before any authorization
        // UI is shown.
        if (UserManager.getInstance().hasUserType("2")) {
            notifyBindRequired(loginListener);
            return;
        }
        // The inner listener only relays to the outer one, so callers of loginWithWeChat get
        // onLogin, onError or onCancel from authorizeWeChat.
        authorizeWeChat(context, new LoginListener() {

            @Override
            public void onLogin(LoginInfo info) {
                notifySuccess(info, loginListener);
            }

            @Override
            public void onError(String code, String errMsg) {
                notifyError(code, errMsg, loginListener);
            }

            @Override
            public void onCancel() {
                notifyCancel(loginListener);
            }
        });
    }

    /**
     * 微信授权，授权成功后绑定微信账号
     *
     * @param context       上下文
     * @param loginListener 监听器
     */
    public static void authorizeWeChat(final Context context, final LoginListener loginListener) {
        if (ObjectUtils.isNull(context)) {
            notifyFailure(loginListener);
            return;
        }
        // When platform 2 is not installed, the listener gets an empty-code error and the user
        // sees an install prompt.
        if (!ThirdPlatformHelper.isPlatformInstalled(2, context)) {
            notifyFailure(loginListener);
            Toaster.show("请先安装微信客户端");
            return;
        }
        ThirdPartyLogin.loginWithPlatform(context, 2, new ThirdPartyLogin.LoginCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo data) {
                // A null LoginInfo fails without calling the server.
                if (ObjectUtils.isNull(data)) {
                    notifyFailure(loginListener);
                } else {
                    bindWeChatAccount(context, data, loginListener);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                Toaster.show("微信授权失败,请稍后重试");
                // The int error code is turned into a string for the listener; ThirdPartyLogin
                // passes -1 for exceptions.
                notifyError(code + "", errMsg, loginListener);
            }

            @Override
            public void onCancel() {
                Toaster.show("您已取消微信登录授权");
                notifyCancel(loginListener);
            }
        });
    }

    private static void bindWeChatAccount(final Context ctx, final LoginInfo info, final LoginListener loginListener) {
        if (ObjectUtils.isNull(ctx)) {
            notifyFailure(loginListener);
            return;
        }
        // Loading is shown before the request and dismissed in both callbacks, before the listener
        // is notified.
        showLoading(ctx);
        LoginApi.INSTANCE.bindOther(info, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                dismissLoading();
                Toaster.show("绑定成功");
                notifySuccess(info, loginListener);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoading();
                // The server message is shown when present, otherwise a generic bind-failed toast.
                // Either way, the listener gets the raw code and message.
                if (!ObjectUtils.isEmpty(errorMessage)) {
                    Toaster.show(errorMessage);
                } else {
                    Toaster.show("绑定失败");
                }
                notifyError(errorCode, errorMessage, loginListener);
            }
        });
    }

    /**
     * 微信解绑
     *
     * @param context       上下文
     * @param loginListener 监听器
     */
    public static void unbindWeChat(final Context context, final UnbindListener loginListener) {
        if (ObjectUtils.isNull(context)) {
            notifyFailure(loginListener);
            return;
        }
        showLoading(context);

        // The account name and openid are read from UserManager at call time, by type "2".
        LoginApi.INSTANCE.untieOther(
                UserManager.getInstance().getAccountNameByType("2"),
                UserManager.getInstance().getOpenidByType("2"),
                new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        // Local third-party info is cleared only after the server confirms the
                        // unbind.
                        UserManager.getInstance().removeThirdPartyInfo();
                        notifySuccess(null, loginListener);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissLoading();
                        // Here the listener is notified before the toast, the reverse of the order
                        // on the bind error path.
                        notifyError(errorCode, errorMessage, loginListener);
                        if (!ObjectUtils.isEmpty(errorMessage)){
                            Toaster.show(errorMessage);
                        } else {
                            Toaster.show("解绑失败");
                        }
                    }
                });
    }

    private static void handleLoginInfo(final Context context, final LoginInfo loginInfo, final LoginListener loginListener) {
    }


    private static void notifyBindRequired(BindRequiredListener loginListener) {
        if (!ObjectUtils.isNull(loginListener)) {
            loginListener.onBindRequired();
        }
    }

    private static void notifySuccess(LoginInfo info, LoginListener loginListener) {
        if (!ObjectUtils.isNull(loginListener)) {
            loginListener.onLogin(info);
        }
    }

    private static void notifyError(String code, String errorMessage, LoginListener loginListener) {
        if (!ObjectUtils.isNull(loginListener)) {
            loginListener.onError(code, errorMessage);
        }
    }

    private static void notifyFailure(LoginListener loginListener) {
        notifyError("", "", loginListener);
    }

    private static void notifyCancel(LoginListener loginListener) {
        if (!ObjectUtils.isNull(loginListener)) {
            loginListener.onCancel();
        }
    }

    /**
     * Nothing is shown when the context has no activity or the activity is finishing.
     */
    private static void showLoading(Context ctx) {
        if (ObjectUtils.isNull(ctx)) return;
        Activity activity = ActivityUtils.getActivity(ctx);
        if (ObjectUtils.isNull(activity) || ActivityUtils.isFinishing(activity)) {
            return;
        }
        // Dismissing first clears a dialog that is still showing. A new one is then built on the
        // current context instead of reusing one tied to an earlier activity.
        dismissLoading();
        try {
            if (ObjectUtils.isNull(loadingDialog)) {
                loadingDialog = new LoadingDialog(ctx, R.style.LoadingDialogTheme);
            }
            if (loadingDialog.isShowing()) return;
            loadingDialog.show();
        } catch (Exception e) {
            //如果activity生命周期已经结束，LoadingDialog.show()会抛出异常
            return;
        }
    }

    /**
     * The reference is cleared only when the dialog was showing, so a created but hidden dialog is
     * kept for reuse. Exceptions from dismiss are swallowed.
     */
    private static void dismissLoading() {
        try {
            if (!ObjectUtils.isNull(loadingDialog) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭并释放加载框
     */
    public static void onCancel() {
        // Clears the reference even when the dialog was not showing, which dismissLoading does not
        // do.
        dismissLoading();
        loadingDialog = null;
    }

}
