package cn.m4399.ad.support.network;

import org.json.JSONObject;

/**
 * Reply of the ad server: {"code": 0, "message": "...", "data": {...}}.
 */
public class ApiResponse {
    private int code = -1;
    private String message;
    private JSONObject data;

    void parse(JSONObject json) {
        code = json.optInt("code", -1);
        message = json.optString("message");
        data = json.optJSONObject("data");
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message=" + message + "}";
    }
}
