package cn.m4399.operate.account;

import org.json.JSONObject;

import cn.m4399.operate.AccountUser;
import cn.m4399.operate.support.network.ResponseModel;

/**
 * A login answer: the account, its refresh token, and what must happen before the login
 * completes (a captcha, a game-account sync prompt).
 */
public class LoginData implements ResponseModel {
    public AccountUser user = new AccountUser();
    public String refreshToken = "";
    /**
     * Base64 image of a captcha the server asks for, or null.
     */
    public String captchaInfo;
    public SyncPrompt syncPrompt;

    public boolean needsCaptcha() {
        return captchaInfo != null;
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
        user = AccountUser.from(json.optJSONObject("user"));
        refreshToken = json.optString("refresh_token");
        captchaInfo = json.isNull("captcha") ? null : json.optString("captcha");
        JSONObject sync = json.optJSONObject("sync_prompt");
        if (sync != null) {
            syncPrompt = new SyncPrompt();
            syncPrompt.action = sync.optString("action");
            syncPrompt.title = sync.optString("title");
            syncPrompt.content = sync.optString("content");
            syncPrompt.account = sync.optString("account");
            syncPrompt.nickname = sync.optString("nickname");
        }
    }

    public static class SyncPrompt {
        public String action;
        public String title;
        public String content;
        public String account;
        public String nickname;
    }
}
