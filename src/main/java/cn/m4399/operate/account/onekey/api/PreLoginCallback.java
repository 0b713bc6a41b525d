package cn.m4399.operate.account.onekey.api;

/**
 * The handler that receives the state of pre-login.
 */
public interface PreLoginCallback {
    /**
     * @param code    The state of this pre-login.
     * @param message The description of the state.
     */
    void onPreLoginResult(long code, String message);
}
