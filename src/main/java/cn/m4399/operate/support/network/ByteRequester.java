/*
 * Sends an HttpRequest through the shared Volley queue and hands the raw response bytes back as an
 * HttpResponse. fetch prepares the request and enqueues a ByteRequest. Volley then calls
 * parseNetworkResponse on a worker thread to wrap the status, headers and body, and
 * deliverResponse turns the result into an ApiResult for the caller's callback. Transport failures
 * skip both methods and go through JsonRequester.toErrorResult, so both requesters report the same
 * error codes.
 */
package cn.m4399.operate.support.network;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class ByteRequester {
    public void fetch(HttpRequest request, AccountCallback<HttpResponse> cb) {
        // The request is prepared before it is wrapped and queued, because the wrapper reads its
        // method code, URL, params and headers from it.
        request.prepare();
        NetworkQueue.queue.add(new ByteRequest(request, cb));
    }

    private static class ByteRequest extends Request<HttpResponse> {
        AccountCallback<HttpResponse> callback;
        HttpRequest request;

        ByteRequest(HttpRequest request, AccountCallback<HttpResponse> cb) {
            super(request.methodCode(), request.url(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cb.onResult(new ApiResult<>(JsonRequester.toErrorResult(error)));
                }
            });

            this.request = request;
            this.callback = cb;
            setRetryPolicy(NetworkQueue.retryPolicy);
        }

        @Override
        protected Response<HttpResponse> parseNetworkResponse(NetworkResponse response) {
            // Only status 200 marks the response successful, so any other code that reaches this
            // method is delivered as a FAILURE result that still carries the bytes.
            HttpResponse bytesResult = new HttpResponse();
            // Wrap the byte response to HttpResponse
            HttpResponse wrapped = bytesResult.code(response.statusCode)
                    .success(response.statusCode == 200)
                    .headers(response.headers);
            wrapped.body(response.data, response.data.length);
            bytesResult.finish();

            return Response.success(bytesResult, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected synchronized void deliverResponse(HttpResponse response) {
            ApiResult result = response.isSuccess() ? new ApiResult<>(ApiResult.SUCCESS, response)
                    : new ApiResult<>(ApiResult.FAILURE, response);
            callback.onResult(result);
        }

        @Override
        protected Map<String, String> getParams() {
            return request.params();
        }

        @Override
        public Map<String, String> getHeaders() {
            // A fresh HashMap is returned, so changes to the returned map do not reach whatever
            // request.headers() returned.
            return new HashMap<>(request.headers());
        }
    }
}
