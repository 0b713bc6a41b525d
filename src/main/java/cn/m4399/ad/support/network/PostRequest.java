package cn.m4399.ad.support.network;

import cn.m4399.ad.support.ResultCallback;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * POST of a JSON body to the ad server.
 */
public class PostRequest extends JsonRequest<ApiResponse> {

    private final ResultCallback<ApiResponse> callback;

    public PostRequest(String url, JSONObject body, ResultCallback<ApiResponse> callback) {
        super(Method.POST, url, body.toString(), null, GetRequest.errorListener(callback));
        this.callback = callback;
    }

    public void send() {
        GetRequest.queue().add(this);
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            ApiResponse model = new ApiResponse();
            model.parse(new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers))));
            return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ApiResponse response) {
        callback.onResult(GetRequest.result(response));
    }
}
