/*
 * Sends one HTTP request through a shared HttpRequestClient and turns the UTF-8 JSON reply into an
 * ApiResult for an AccountCallback. The public constructors choose either POST with form
 * parameters or GET without them. execute() builds a response callback, and the client later calls
 * its onSuccess or onFailure method. On success, the body is parsed into this request's response
 * model when the model accepts the status and JSON; otherwise the result carries the server's code
 * and message.
 */
package cn.m4399.operate.recharge.thirdparty.http;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.Logger;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.support.network.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest<T extends BaseResponse> {
    private static final int METHOD_GET = 0;
    private static final int METHOD_POST = 1;
    /**
     * Created lazily by the first execute() and then shared by all later requests.
     */
    private static HttpRequestClient httpClient;
    private static final String CHARSET = "utf-8";

    private int method;
    private String url;
    private Map<String, String> params;  // set post params
    private AccountCallback<T> callback;
    /**
     * One model per request; parse fills it in place, and the same object is returned inside the
     * ApiResult.
     */
    private final T responseModel;  // null if it could not be instantiated

    private final Object lock = new Object();  // lock callback

    private JsonRequest(int method, String url, Map<String, String> postParams, Class<T> cls, AccountCallback<T> callback) {
        super();

        this.method = method;
        this.url = url;
        this.params = postParams;
        this.callback = callback;
        this.responseModel = newResponseModel(cls);
    }

    private ApiResult<T> parseResponse(int statusCode, Header[] headers, byte[] rawResponse) {
        try {
            String json = new String(rawResponse, CHARSET);

            Logger.log("%s, %s, %s", url, params, json);

            JSONObject baseResp = new JSONObject(json);
            // Missing fields fall back to code -1 and an empty message, so a reply like
            // {"result":{}} still yields an ApiResult carrying code -1.
            int code = baseResp.optInt("code", -1);
            String message = baseResp.optString("message", "");

            // The model decides success from both the HTTP status and the parsed JSON; only then
            // is the "result" object, which is null if absent, handed to parse.
            if (responseModel.isSuccess(statusCode, baseResp)) {
                JSONObject result = baseResp.optJSONObject("result");
                responseModel.parse(result);
                return new ApiResult<>(code, true, message, responseModel);
            } else {
                return new ApiResult<>(code, false, message);
            }
        } catch (UnsupportedEncodingException e) {
            return new ApiResult<>(185, false, ResUtils.str("m4399_login_volley_parse_error"));
        } catch (JSONException e) {
            return new ApiResult<>(185, false, ResUtils.str("m4399_login_volley_parse_error"));
        }
    }

    private T newResponseModel(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void execute() {
        if (httpClient == null) {
            httpClient = new HttpRequestClient();
        }

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                // Delivery is serialized on this request's lock, so onSuccess and onFailure never
                // run the callback at the same time.
                synchronized (lock) {
                    if (JsonRequest.this.callback != null) {
                        JsonRequest.this.callback.onResult(parseResponse(code, headers, response));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                synchronized (lock) {
                    if (JsonRequest.this.callback != null) {
                        // Transport failures report code 188 with the throwable's message; the
                        // error body is not parsed.
                        JsonRequest.this.callback.onResult(new ApiResult<T>(188, false, e.getMessage()));
                    }
                }
            }
        };

        switch (method) {
            case METHOD_GET:
                httpClient.get(url, callback);
                break;
            case METHOD_POST:
                // POST wraps the parameter map in RequestParams; GET sends no parameters, so any
                // query must already be part of url.
                httpClient.post(url, new RequestParams(params), callback);
                break;
            default:
                Logger.log("Not support method: %d", method);
        }
    }

    public JsonRequest(String url, Map<String, String> params, Class<T> c, AccountCallback<T> callback) {
        this(METHOD_POST, url, params, c, callback);
    }

    public JsonRequest(String url, Class<T> c, AccountCallback<T> callback) {
        this(METHOD_GET, url, null, c, callback);
    }
}
