package com.lannonex.assassin.manager;

import com.renveza.common.event.EventCenter;

/**
 * Checks, when a login page goes away, whether a user is now logged in, and tells the app
 * (event type 9) when none is.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean checkLoginState() {
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        if (!loggedIn) {
            EventCenter.getInstance().postType(9);
        }
        return loggedIn;
    }
}
