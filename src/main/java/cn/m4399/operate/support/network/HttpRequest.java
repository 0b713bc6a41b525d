package cn.m4399.operate.support.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.Result;
import cn.m4399.operate.ResultCallback;

/**
 * A request to an SDK server. fetch and execute send it through the Volley queue and answer on the
 * main thread; perform sends it on the calling thread.
 */
public class HttpRequest {
    HttpMethod method = HttpMethod.POST;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new HashMap<>();

    public static HttpRequest create() {
        return new HttpRequest();
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpRequest param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String url() {
        return url;
    }

    public Map<String, String> params() {
        return params;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public int methodCode() {
        return method.code();
    }

    /**
     * Points the url at the configured host and adds the SDK's common parameters and headers.
     */
    public void prepare() {
        url = ApiUrls.resolve(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        headers.put("User-Agent", "m4399-operate/" + OperateSdk.getVersion());
    }

    public <T extends ResponseModel> void fetch(Class<T> cls, AccountCallback<T> callback) {
        new JsonRequester().request(this, cls, callback);
    }

    public <T extends ResponseModel> void execute(Class<T> cls, AccountCallback<T> callback) {
        fetch(cls, callback);
    }

    public <T extends ResponseModel> void execute(Class<T> cls, final ResultCallback<T> callback) {
        fetch(cls, new AccountCallback<T>() {
            @Override
            public void onResult(ApiResult<T> result) {
                callback.onResult(new Result<>(result));
            }
        });
    }

    /**
     * Sends the request without waiting for an answer.
     */
    public void execute() {
        new ByteRequester().fetch(this, new AccountCallback<HttpResponse>() {
            @Override
            public void onResult(ApiResult<HttpResponse> result) {
                cn.m4399.operate.Logger.debug("%s: %s", url, result.isSuccess());
            }
        });
    }

    /**
     * Sends the request on this thread (never the main one) and returns the answer.
     */
    public HttpResponse perform() {
        return new HttpExecutor().execute(this);
    }

    static String encode(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
