package cn.m4399.operate.account.onekey.api;

import cn.m4399.operate.LoginManager;

/**
 * One of the 4399 accounts bound to the phone number of a one-key login.
 */
public class QuickAccount {
    private final String username;
    private final String nickname;
    private final String avatarUrl;

    public QuickAccount(String username, String nickname, String avatarUrl) {
        this.username = username;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Logs in as this account; the one-key login callback gets the result.
     */
    public void login() {
        LoginManager.getInstance().getService().loginByPhone(username);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
