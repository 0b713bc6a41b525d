package cn.m4399.operate;

/**
 * What a one-key login yields: the 4399 access code (a refresh token), the operator and the
 * operator's auth code.
 */
public abstract class AuthInfo {
    protected String accessCode;
    protected String operator;
    protected String authCode;
    protected boolean cached;

    public String getAccessCode() {
        return accessCode;
    }

    public String getOperator() {
        return operator;
    }

    public String getAuthCode() {
        return authCode;
    }

    public boolean isCached() {
        return cached;
    }
}
