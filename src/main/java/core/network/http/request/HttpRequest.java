package core.network.http.request;

import com.fenvenex.shadow.base.Result2;

import shadow.lib.net.handler.ShadowHandler;

import java.util.Map;

/**
 * A ShadowHandler whose params and headers are given up front.
 */
public class HttpRequest extends ShadowHandler {
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                       Result2.ResultListener2<String> listener) {
        super(method, url, listener);
        this.params = params;
        this.headers = headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
