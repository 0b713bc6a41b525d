/*
 * Drives the app's login decisions: login and loginAndRefresh fetch the user profile through
 * UserApi, store it in UserManager, then check whether the stored user has an info entry whose
 * usertype is "1". If so the listener gets onReady. Otherwise, when autoLogin is set, login starts
 * the bind-phone flow through a ThirdPartyAuthManager listener, while loginAndRefresh opens the
 * login page. When autoLogin is not set, both report onError with empty code and message. Other
 * entry points bind a phone number with a code and check whether user info can be fetched, and
 * every listener notification goes through a null-checked notify helper, so a null listener is
 * allowed.
 */
package com.lannonex.assassin.module.login.api;

import android.app.Activity;
import android.content.Context;

import com.lannonex.assassin.common.auth.ThirdPartyAuthManager;
import com.lannonex.assassin.common.auth.listener.ThirdPartyLoginListener;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.bean.User;

import java.util.List;

/**
 * 登录流程封装类
 * <p>
 * 此类封装了登录相关的常见流程。
 * </p>
 */
public class LoginFlow {

    /**
     * 接口：登录过程的监听器
     */
    public interface LoginListener {
        /**
         * 登录成功
         */
        void onSuccess();

        /**
         * 登录失败
         *
         * @param code    错误码
         * @param message 错误提示
         */
        void onError(String code, String message);

        /**
         * 登录取消
         */
        void onCancel();
    }

    /**
     * 接口：整个功能流程的监听器
     */
    public interface ExtendedLoginListener extends LoginListener {
        /**
         * 功能可以开始使用
         */
        void onReady();
    }

    /**
     * 获取用户信息、更新个人信息到用户管理器，并决策下一步操作
     *
     * @param ctx           上下文
     * @param autoLogin     如果没有可用的登录信息，是否引导登录
     * @param loginListener 流程监听器
     */
    public static void login(final Context ctx, final boolean autoLogin, final ExtendedLoginListener loginListener) {
        // A null context ends the flow at once with an empty-code error, and no request is sent.
        if (CommonUtils.isNull(ctx)) {
            notifyFailure(loginListener);
            return;
        }

        UserApi.getInstance().getUserInfo(new ResponseCallback<User>() {

            @Override
            public void onSuccess(User response) {
                // A successful call with no body is treated like a failed request.
                if (CommonUtils.isNull(response)) {
                    notifyFailure(loginListener);
                    return;
                }
                // The profile must be stored before routing, because onReady reads the current
                // user back from UserManager rather than from this response.
                UserManager.getInstance().updateUserInfo(response);
                routeAfterLogin(ctx, autoLogin, loginListener);
            }

            @Override
            public void onError(String code, String msg) {
                // The server's code and message are dropped here, so the listener gets empty
                // strings.
                notifyFailure(loginListener);
            }
        });
    }

    private static void routeAfterLogin(final Context ctx, final boolean autoLogin, final ExtendedLoginListener loginListener) {
         if (CommonUtils.isNull(ctx)) {
             notifyFailure(loginListener);
             return;
         }
         // Example: a user whose info list holds entries with usertype "2" and "1" counts as
         // ready, so autoLogin is never consulted.
         if (onReady()) {
             notifyReady(loginListener);
             return;
         }
         if (autoLogin) {
             // The result arrives later through the listener registered in loginByThirdParty, as
             // onSuccess or onError and never as onReady.
             loginByThirdParty(ctx, loginListener);
         } else {
             notifyFailure(loginListener);
         }
    }

    /**
     * 调用第三方登录
     *
     * @param ctx
     * @param loginListener 流程监听器
     */
    public static void loginByThirdParty(Context ctx, final ExtendedLoginListener loginListener) {
        if (CommonUtils.isNull(ctx)) {
            notifyFailure(loginListener);
            return;
        }
        // Each branch unregisters the listener before notifying, so one bind attempt produces at
        // most one callback and the manager does not keep the listener afterwards. The activity
        // and file arguments are not used.
        final ThirdPartyLoginListener thirdPartyLoginListener = new ThirdPartyLoginListener() {

            @Override
            public void onLoginSuccess(Activity activity, String fileName, String fileKey) {
                ThirdPartyAuthManager.getInstance().removeListener(this);
                notifySuccess(loginListener);
            }

            @Override
            public void onLoginFailed(Activity activity) {
                ThirdPartyAuthManager.getInstance().removeListener(this);
                notifyFailure(loginListener);
            }

        };

        // The key is derived from this listener. It must be registered before openBindPhone, which is
        // handed only the key.
        String callbackKey = ThirdPartyAuthManager.createKey(thirdPartyLoginListener);
        // Removing first keeps this listener from being registered twice under the manager.
        ThirdPartyAuthManager.getInstance().removeListener(thirdPartyLoginListener);
        ThirdPartyAuthManager.getInstance().addListener(callbackKey, thirdPartyLoginListener);
        AccountUtils.openBindPhone(ctx, callbackKey);
    }

    /**
     * Follows the same fetch-and-store path as login; only the not-ready branch differs, as
     * routeAfterRefresh shows.
     */
    public static void loginAndRefresh(final Context ctx, final boolean autoLogin, final ExtendedLoginListener loginListener) {
        if (CommonUtils.isNull(ctx)) {
            notifyFailure(loginListener);
            return;
        }

        UserApi.getInstance().getUserInfo(new ResponseCallback<User>() {

            @Override
            public void onSuccess(User response) {
                if (CommonUtils.isNull(response)) {
                    notifyFailure(loginListener);
                    return;
                }
                UserManager.getInstance().updateUserInfo(response);
                routeAfterRefresh(ctx, autoLogin, loginListener);
            }

            @Override
            public void onError(String code, String msg) {
                notifyFailure(loginListener);
            }
        });
    }


    private static void routeAfterRefresh(final Context ctx, final boolean autoLogin, final ExtendedLoginListener loginListener) {
        if (CommonUtils.isNull(ctx)) {
            notifyFailure(loginListener);
            return;
        }
        if (onReady()) {
            notifyReady(loginListener);
            return;
        }
        if (autoLogin) {
            // Opening the login page sends no callback, so the listener hears nothing further from
            // this call.
            openLoginPage(ctx);
        } else {
            notifyFailure(loginListener);
        }
    }

    /**
     * Returns true as soon as one non-null info entry has usertype exactly "1". A missing user, a
     * null or empty list, or no matching entry gives false.
     */
    private static boolean onReady() {
        final User currentUser = UserManager.getInstance().getCurrentUser();
        if (CommonUtils.isNull(currentUser)) return false;
        List<User.InfoBean> infoList = currentUser.getInfo();
        if (CommonUtils.isCollectionEmpty(infoList)) return false;
        for (User.InfoBean infoBean : infoList) {
            if (infoBean != null && StringUtils.isEqual(infoBean.getUsertype(), "1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开APP的登录页面
     * @param ctx 上下文
     */
    public static void openLoginPage(final Context ctx){
        // A null context is ignored silently, with no callback.
        if(CommonUtils.isNull(ctx)) return;
        AccountUtils.openLoginPage(ctx);
    }


    /**
     * 使用手机号和验证码绑定手机号
     *
     * @param ctx
     * @param phoneNum      手机号
     * @param Code          验证码
     * @param loginListener 流程监听器
     */
    public static void loginWithPassword(Context ctx, String phoneNum, String Code, final LoginListener loginListener) {
        // Any missing argument fails before the network call, and empty strings count as missing.
        if (CommonUtils.isNull(ctx) || CommonUtils.isEmptyOrNullString(phoneNum) || CommonUtils.isEmptyOrNullString(Code)) {
            notifyFailure(loginListener);
            return;
        }

        // The phone number and code go to bindMobile. The response string is ignored; only
        // success, or the server's error code and message, is passed on.
        LoginApi.INSTANCE.bindMobile(phoneNum, Code, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                notifySuccess(loginListener);
            }

            @Override
            public void onError(String code, String errMsg) {
                notifyError(code, errMsg, loginListener);
            }
        });
    }


    /**
     * 检查当前登录信息是否有效
     * <p>
     * 判定条件：可以查询到用户信息。
     * </p>
     *
     * @param callback
     */
    public static void checkLoginState(final UserCallback callback) {
        // Login state counts as valid when the user request succeeds with a non-null body. Nothing
        // is stored in UserManager here.
        UserApi.getInstance().getUserInfo(new ResponseCallback<User>() {

            @Override
            public void onSuccess(User response) {
                if (CommonUtils.isNull(callback)) return;
                if (CommonUtils.isNull(response)) {
                    // A null body reports failure with an empty message, while the request-error
                    // path passes the server message.
                    callback.onFailure("");
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (CommonUtils.isNull(callback)) return;
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Receives the result of checkLoginState: onSuccess when user info came back, onFailure with a
     * message otherwise.
     */
    public interface UserCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * 登录失败回调
     *
     * @param loginListener
     */
    private static void notifyFailure(LoginListener loginListener) {
        // Failures without a server reason use empty strings for both code and message.
        notifyError("", "", loginListener);
    }

    /**
     * 登录错误，回调监听器，执行错误操作
     *
     * @param code          错误码
     * @param msg           提示信息
     * @param loginListener 流程监听器
     */
    private static void notifyError(String code, String msg, LoginListener loginListener) {
        if (!CommonUtils.isNull(loginListener)) {
            loginListener.onError(code, msg);
        }
    }

    /**
     * 登录成功，回调监听器，执行成功操作
     *
     * @param loginListener 流程监听器
     */
    private static void notifySuccess(LoginListener loginListener) {
        if (!CommonUtils.isNull(loginListener)) {
            loginListener.onSuccess();
        }
    }

    /**
     * 登录取消，回调监听器，执行取消操作
     *
     * @param loginListener 流程监听器
     */
    private static void notifyCancel(LoginListener loginListener) {
        if (!CommonUtils.isNull(loginListener)) {
            loginListener.onCancel();
        }
    }

    /**
     * 操作已经准备就绪，可以开始后续步骤
     *
     * @param loginListener 流程监听器
     */
    private static void notifyReady(ExtendedLoginListener loginListener) {
        if (!CommonUtils.isNull(loginListener)) {
            loginListener.onReady();
        }
    }

}
