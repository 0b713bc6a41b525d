/*
 * Public result type built from an AuthInfo by copying its access code, operator, auth code and
 * cached flag through the source's getters.
 */
package cn.m4399.operate.account.onekey.api;

import android.text.TextUtils;

import cn.m4399.operate.AuthInfo;

public final class AuthResult extends AuthInfo {

    public static AuthResult copyFrom(AuthInfo src) {
        AuthResult other = new AuthResult();
        other.accessCode = src.getAccessCode();
        other.operator = src.getOperator();
        other.authCode = src.getAuthCode();
        other.cached = src.isCached();
        return other;
    }

    @Override
    public String getAccessCode() {
        return accessCode;
    }

    @Override
    public String getOperator() {
        return operator;
    }

    @Override
    public String getAuthCode() {
        return authCode;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    public boolean isValid() {
        // Valid only when the operator, auth code and access code are all non-null and non-empty;
        // the cached flag is ignored.
        return !TextUtils.isEmpty(operator) && !TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(accessCode);
    }
}
