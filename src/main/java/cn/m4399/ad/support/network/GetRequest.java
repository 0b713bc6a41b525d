package cn.m4399.ad.support.network;

import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.ResultCallback;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONObject;

import java.io.File;

/**
 * GET of a JSON model from the ad server; the callback hears the parsed model on the main thread.
 */
public class GetRequest<T> extends Request<T> {

    private static RequestQueue queue;

    private final Class<T> type;
    private final ResultCallback<T> callback;

    public GetRequest(String url, Class<T> type, final ResultCallback<T> callback) {
        super(Method.GET, url, errorListener(callback));
        this.type = type;
        this.callback = callback;
        setShouldCache(false);
    }

    static <T> Response.ErrorListener errorListener(final ResultCallback<T> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int code = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
                callback.onResult(new Result<T>(code, false, String.valueOf(error), null));
            }
        };
    }

    static synchronized RequestQueue queue() {
        if (queue == null) {
            // Volley.newRequestQueue would also load its Apache HttpClient stack; HurlStack is used
            queue = new RequestQueue(new DiskBasedCache(new File(AppContext.get().getCacheDir(), "m4399ad")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    static Result<ApiResponse> result(ApiResponse response) {
        return new Result<>(response.getCode(), response.isSuccess(), response.getMessage(), response);
    }

    @Override
    public GetRequest<T> setRetryPolicy(RetryPolicy retryPolicy) {
        super.setRetryPolicy(retryPolicy);
        return this;
    }

    public void send() {
        queue().add(this);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T model = type.getDeclaredConstructor().newInstance();
            if (model instanceof ApiResponse) {
                ((ApiResponse) model).parse(new JSONObject(body));
            }
            return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(T model) {
        if (model instanceof ApiResponse) {
            callback.onResult((Result<T>) (Result<?>) result((ApiResponse) model));
        } else {
            callback.onResult(new Result<>(0, true, null, model));
        }
    }
}
