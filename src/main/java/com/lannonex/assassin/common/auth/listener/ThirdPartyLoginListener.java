package com.lannonex.assassin.common.auth.listener;

import android.app.Activity;

/**
 * The result of a login page opened for a caller. Both pairs of names are called; override
 * either.
 */
public abstract class ThirdPartyLoginListener {

    public void onLoginSuccess(Activity activity, String loginType, String data) {
    }

    public void onLoginFailed(Activity activity) {
    }

    public void onSuccess(Activity activity, String loginType, String data) {
    }

    public void onCancel(Activity activity) {
    }
}
