package net.gaoxin.easttv.thirdplatform.login;

import net.gaoxin.easttv.thirdplatform.login.account.ThirdPartyAccount;
import net.gaoxin.easttv.thirdplatform.login.user.PlatformUser;

/** A platform login: the account (its token) and the user's profile. */
public class ThirdPartyLoginResult {
    private final ThirdPartyAccount account;
    private final PlatformUser user;

    public ThirdPartyLoginResult(ThirdPartyAccount account, PlatformUser user) {
        this.account = account;
        this.user = user;
    }

    public ThirdPartyAccount getAccount() {
        return account;
    }

    public PlatformUser getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "ThirdPartyLoginResult{" + account + ", " + user + "}";
    }
}
