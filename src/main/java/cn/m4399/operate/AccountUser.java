package cn.m4399.operate;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.m4399.operate.support.network.ResponseModel;

/**
 * The account the SDK holds for the current session, as the account server describes it.
 */
public class AccountUser implements ResponseModel {
    public String uid = "";
    public String nick = "";
    /**
     * Session token the servers take as "state".
     */
    public String state = "";
    public String deviceId = "";
    /**
     * Phone-binding state 0-4 (see BindPhoneManager.STATE_*).
     */
    public int bindState;

    public static AccountUser from(JSONObject json) {
        AccountUser user = new AccountUser();
        user.parse(json);
        return user;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(state);
    }

    public User toUser() {
        return new User(uid, nick, state);
    }

    @Override
    public boolean isSuccess(int status, JSONObject json) {
        return json.optInt("code") == 200;
    }

    @Override
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        uid = json.optString("uid");
        nick = json.optString("nick");
        state = json.optString("state");
        deviceId = json.optString("device");
        bindState = json.optInt("phone_bound");
    }

    @Override
    public String toString() {
        return "AccountUser{uid='" + uid + "', nick='" + nick + "', bindState=" + bindState + '}';
    }
}
