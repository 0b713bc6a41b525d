/*
 * Restores a login after a forced logout. loginIfNeeded logs the current user out when asked and a
 * valid type is held, then calls autoLogin. autoLogin runs a device login when a stored user on
 * the default platform exists, and otherwise can show the login screen.
 */
package com.lannonex.assassin.module.login.helper;

import android.content.Context;

import com.renveza.common.AppContext;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.User;

/**
 * 自动登录
 */

public class AutoLoginHelper {

    /**
     * 按需退出并重新登录
     *
     * @param isNeedLogin 是否需要重新登录
     */
    public static void loginIfNeeded(boolean isNeedLogin, boolean isShowLogin) {
        UserManager userManager = UserManager.getInstance();
        if (isNeedLogin && userManager.hasValidType()) {
            UserManager.getInstance().logout();
            autoLogin(AppContext.getContext(),isShowLogin);
        }
    }

    /**
     * 未登录时，当前用户信息不为空则进行设备登录
     *
     */
    public static void autoLogin(Context context,boolean isShowLogin) {
        // Returns at once when a user is already logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            return;
        }
        boolean isHasUserInfo = !CommonUtils.isNull(UserManager.getInstance().getCurrentUser()) &&
                UserManager.getInstance().isDefaultPlatform();
        if (isHasUserInfo) {
            // The result is ignored here, because LoginManager.loginDevice records and saves the
            // user itself.
            LoginManager.getInstance().loginDevice(new LoginManager.Callback2<User>() {
                @Override
                public void onSuccess(User result) {

                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        } else {
            if (isShowLogin) {
                AccountUtils.showLogin(context,null);
            }
        }
    }
}
