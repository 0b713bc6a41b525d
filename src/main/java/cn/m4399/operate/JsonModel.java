package cn.m4399.operate;

import org.json.JSONObject;

import cn.m4399.operate.support.network.ResponseModel;

/**
 * The "result" object of a server answer whose code is 200; null otherwise.
 */
public class JsonModel implements ResponseModel {
    private JSONObject json;

    @Override
    public boolean isSuccess(int status, JSONObject json) {
        return json.optInt("code") == 200;
    }

    @Override
    public void parse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
