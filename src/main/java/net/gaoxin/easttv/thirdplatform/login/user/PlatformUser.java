package net.gaoxin.easttv.thirdplatform.login.user;

/** A platform user's profile; gender 1 male, 2 female, 0 unknown. */
public class PlatformUser {
    private final String openId;
    private final String nickname;
    private final int gender;
    private final String avatarUrl;

    public PlatformUser(String openId, String nickname, int gender, String avatarUrl) {
        this.openId = openId;
        this.nickname = nickname;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
