package cn.m4399.operate.support.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.m4399.operate.ApiResult;

/**
 * A raw answer: an error code (0 when it arrived), the HTTP status, headers and body.
 */
public class HttpResponse {
    private int code;
    private int statusCode;
    private boolean success;
    private Map<String, String> headers = new HashMap<>();
    private byte[] body = new byte[0];
    private int contentLength = -1;

    public HttpResponse code(int code) {
        this.code = code;
        return this;
    }

    public HttpResponse statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public HttpResponse success(boolean success) {
        this.success = success;
        return this;
    }

    public HttpResponse headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers = headers;
        }
        return this;
    }

    public HttpResponse body(byte[] body, int contentLength) {
        this.body = body == null ? new byte[0] : body;
        this.contentLength = contentLength;
        return this;
    }

    /**
     * Ends the answer: a body shorter than the announced length is a broken answer (185).
     */
    public void finish() {
        if (success && contentLength >= 0 && body.length < contentLength) {
            success = false;
            code = 185;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The model read from a server answer; its data is the model, parsed only on success.
     */
    public static <T extends ResponseModel> ApiResult<T> toResult(int status, JSONObject json, Class<T> cls) {
        T model = newModel(cls);
        boolean ok = model.isSuccess(status, json);
        if (ok) {
            model.parse(json.optJSONObject("result"));
        }
        return new ApiResult<>(json.optInt("code", status), ok, json.optString("message"), model);
    }

    public static <T extends ResponseModel> ApiResult<T> toResult(HttpResponse response, Class<T> cls) {
        if (!response.isSuccess()) {
            return new ApiResult<>(response.code == 0 ? 188 : response.code, false, "");
        }
        try {
            return toResult(response.statusCode, new JSONObject(response.text()), cls);
        } catch (JSONException e) {
            return new ApiResult<>(185, false, e.getMessage());
        }
    }

    private static <T> T newModel(Class<T> cls) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }
}
