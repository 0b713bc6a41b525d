package cn.m4399.operate;

import org.json.JSONObject;

/**
 * The game's settings from the init answer.
 */
public class GameInfo {
    public int gameId;
    public String forumId = "";
    public boolean forumEnabled;
    /**
     * Page shown once after the complaint notice, when the server names one.
     */
    public String couponUrl = "";

    void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        gameId = json.optInt("id");
        forumId = json.optString("forum_id");
        forumEnabled = json.optBoolean("forum_enabled");
        couponUrl = json.optString("coupon_url");
    }

    /**
     * Targets of the quit dialog's options: an entry (game-box action) and a web url each.
     */
    public static class Links {
        public String circleEntry = "";
        public String circleUrl = "";
        public String strategyEntry = "";
        public String strategyUrl = "";
        public String giftEntry = "";
        public String giftUrl = "";

        void parse(JSONObject json) {
            if (json == null) {
                return;
            }
            circleEntry = json.optString("circle_entry");
            circleUrl = json.optString("circle_url");
            strategyEntry = json.optString("strategy_entry");
            strategyUrl = json.optString("strategy_url");
            giftEntry = json.optString("gift_entry");
            giftUrl = json.optString("gift_url");
        }
    }
}
