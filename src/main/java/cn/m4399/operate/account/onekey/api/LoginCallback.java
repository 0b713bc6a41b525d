package cn.m4399.operate.account.onekey.api;

/**
 * One callback covers both finished and failed logins, which are told apart by code.
 */
public interface LoginCallback {

    /**
     * Called when the login progress is finished.
     *
     * @param code    The state code of login.
     * @param message The extra description of state.
     * @param result  The authorization result.
     */
    void onResult(long code, String message, AuthResult result);
}
