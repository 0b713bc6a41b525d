/*
 * Chainable holder for the context and enabled flag of a pre-login request. The context defaults
 * to null and the enabled flag to false.
 */
package cn.m4399.operate.account.onekey.api;

import android.content.Context;

public final class LoginRequest {
    private Context context;
    private boolean enabled;

    public LoginRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    public LoginRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
