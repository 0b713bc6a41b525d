package net.gaoxin.easttv.thirdplatform.login.user;

/** A user of a platform with union ids across apps (WeChat). */
public class UnionUser extends PlatformUser {
    private final String unionId;

    public UnionUser(String openId, String unionId, String nickname, int gender, String avatarUrl) {
        super(openId, nickname, gender, avatarUrl);
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
