/*
 * Parses the SDK's JSON reply to a login-token request into a result code, message and token,
 * keeping the trace id and lifetime for the log text.
 */
package cn.m4399.operate.account.onekey.wo;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class WoLoginResult {
    /**
     * Stays 80104 only when the reply isn't valid JSON. A JSON reply without resultCode reads as 0
     * through optLong.
     */
    long resultCode = 80104;
    private String resultMsg;
    String accessToken;
    private String traceId;
    private long expiresIn;

    private WoLoginResult() {
    }

    static WoLoginResult parse(String result) {
        WoLoginResult loginResult = new WoLoginResult();

        try {
            JSONObject json = new JSONObject(result);

            loginResult.resultCode = json.optLong("resultCode");
            loginResult.resultMsg = json.optString("resultMsg");

            // Without a resultData object, the token stays null.
            JSONObject resultData = json.optJSONObject("resultData");

            if (resultData != null) {
                loginResult.accessToken = resultData.optString("access_token");
                loginResult.traceId = resultData.optString("traceId");
                loginResult.expiresIn = resultData.optLong("expires_in");
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // On a parse error, the exception text becomes the message.
            loginResult.resultMsg = e.getMessage();
        }

        return loginResult;
    }

    @NonNull
    @Override
    public String toString() {
        // The token itself is masked, as this text goes to the log.
        return "WoLoginResult{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", accessToken='" + (accessToken == null ? null : "***") + '\'' +
                ", traceId='" + traceId + '\'' +
                ", expiresIn=" + expiresIn +
                '}';
    }
}
