package net.gaoxin.easttv.thirdplatform.login.account;

public class ThirdPartyAccount {
    private final String token;

    public ThirdPartyAccount(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
