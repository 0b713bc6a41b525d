/*
 * Chainable holder for the phone number and client id passed to pre-login. Both start as null and
 * neither is checked here.
 */
package cn.m4399.operate.account.onekey.api;

public final class AuthParams {
    private String phone;
    private String clientId;

    public AuthParams setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public AuthParams setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPhone() {
        return phone;
    }
}
