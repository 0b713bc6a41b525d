/*
 * Parses the SDK's JSON pre-login reply and stamps it with an expiry, so callers can tell whether
 * its access code may still be used.
 */
package cn.m4399.operate.account.onekey.wo;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class WoPreLoginStatus {

    /**
     * Effective time of access code: valid within 5 minutes
     */
    private static final int VALIDITY_MS = 5 * 60 * 1000;

    /**
     * Stays 80104 only if the reply isn't valid JSON. A JSON reply without resultCode reads as 0.
     */
    long resultCode = 80104;
    String resultMsg;
    String accessCode;
    String mobile;
    private String traceId;
    String operatorType;

    private long expireTime;

    private WoPreLoginStatus() {
    }

    static WoPreLoginStatus parse(String result) {
        WoPreLoginStatus status = new WoPreLoginStatus();

        try {
            JSONObject json = new JSONObject(result);

            status.resultCode = json.optLong("resultCode");
            status.resultMsg = json.optString("resultMsg");

            JSONObject resultData = json.optJSONObject("resultData");

            if (resultData != null) {
                status.accessCode = resultData.optString("accessCode");
                status.mobile = resultData.optString("mobile");
                status.traceId = resultData.optString("traceId");
                status.operatorType = resultData.optString("operatorType");
            }

            // Set only once the JSON has parsed: a reply parsed at time T stays valid until T +
            // 300000 ms. After a parse error it remains 0, so isValid is false.
            status.expireTime = System.currentTimeMillis() + VALIDITY_MS;
        } catch (JSONException e) {
            e.printStackTrace();

            status.resultMsg = e.getMessage();
        }

        return status;
    }

    @NonNull
    @Override
    public String toString() {
        return "WoPreLoginStatus{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", accessCode='" + accessCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", traceId='" + traceId + '\'' +
                ", operatorType='" + operatorType + '\'' +
                '}';
    }

    boolean isValid() {
        // Both conditions must hold: a failed reply never counts, and a successful one counts for
        // five minutes.
        return resultCode == 0 && System.currentTimeMillis() < expireTime;
    }
}
