package cn.m4399.operate;

import org.json.JSONObject;

import cn.m4399.operate.support.network.ResponseModel;

/**
 * A server answer that carries a "result" object, whatever its code; getJson() is that object.
 */
public class JsonResponse implements ResponseModel {
    private JSONObject json = new JSONObject();

    @Override
    public boolean isSuccess(int status, JSONObject json) {
        return !json.isNull("result");
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            this.json = json;
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
