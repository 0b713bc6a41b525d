package cn.m4399.operate;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cn.m4399.operate.recharge.thirdparty.http.HttpRequestClient;
import cn.m4399.operate.recharge.thirdparty.http.RequestParams;
import cn.m4399.operate.recharge.thirdparty.http.ResponseCallback;

/**
 * Posts order parameters to the pay server.
 */
public class ParamsRequest {
    private final RequestParams params;

    public ParamsRequest(RequestParams params) {
        this.params = params;
    }

    interface Listener {
        void onResult(boolean ok, int status, String message, JSONObject result);
    }

    void send(final Listener listener) {
        new HttpRequestClient().post(ApiUrls.RECHARGE_ORDER, params, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject json = new JSONObject(new String(response, StandardCharsets.UTF_8));
                    int code = json.optInt("code");
                    listener.onResult(code == 200, code, json.optString("message"), json.optJSONObject("result"));
                } catch (JSONException e) {
                    listener.onResult(false, 185, ResUtils.getString("m4399_network_error_parse"), null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                listener.onResult(false, 188, ResUtils.getString("m4399_network_error_normal"), null);
            }
        });
    }
}
