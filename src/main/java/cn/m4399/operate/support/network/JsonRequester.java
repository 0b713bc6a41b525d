/*
 * Sends an HttpRequest through the shared Volley queue, parses the body as JSON and hands a typed
 * model to the caller. request prepares and enqueues a JsonRequest. Its parseNetworkResponse
 * decodes the body on a worker thread and records the status code, and deliverResponse later
 * passes both to HttpResponse.toResult together with the model class. toErrorResult maps Volley
 * failures to numbered ApiResults with message resource ids, and ByteRequester shares it.
 */
package cn.m4399.operate.support.network;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.Logger;
import cn.m4399.operate.ResUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequester {
    /**
     * The checks run in order and the first match wins. NoConnectionError is a Volley subclass of
     * NetworkError, so it must be tested before NetworkError to get 184 rather than 183.
     */
    static ApiResult<?> toErrorResult(VolleyError error) {
        error.printStackTrace();
        if (error instanceof AuthFailureError) {
            return new ApiResult<>(181, false,
                    ResUtils.stringId("m4399_network_error_auth_failure"));
        } else if (error instanceof ServerError && error.networkResponse != null
                && error.networkResponse.statusCode < 500) {
            // A ServerError whose response status is below 500 is treated as a client error (182).
            // A ServerError with no response, or with status 500 or above, falls through to 186.
            return new ApiResult<>(182, false,
                    ResUtils.stringId("m4399_network_error_client"));
        } else if (error instanceof NoConnectionError) {
            return new ApiResult<>(184, false,
                    ResUtils.stringId("m4399_network_error_no_connection"));
        } else if (error instanceof NetworkError) {
            return new ApiResult<>(183, false,
                    ResUtils.stringId("m4399_network_error_network"));
        } else if (error instanceof ParseError) {
            return new ApiResult<>(185, false,
                    ResUtils.stringId("m4399_network_error_parse"));
        } else if (error instanceof ServerError) {
            return new ApiResult<>(186, false,
                    ResUtils.stringId("m4399_network_error_server"));
        } else if (error instanceof TimeoutError) {
            return new ApiResult<>(187, false,
                    ResUtils.stringId("m4399_network_error_timeout"));
        } else {
            // Any VolleyError not matched above, including the base class itself, ends as 188.
            return new ApiResult<>(188, false,
                    ResUtils.stringId("m4399_network_error_normal"));
        }
    }

    public <T extends ResponseModel> void request(HttpRequest request, Class<T> clsModel,
                                                  AccountCallback<T> callback) {
        request.prepare();
        NetworkQueue.queue.add(new JsonRequest(request, clsModel, callback));
    }

    private static class JsonRequest<T extends ResponseModel> extends Request<JSONObject> {
        AccountCallback<T> callback;
        Class<T> responseClass;
        /**
         * Written in parseNetworkResponse and read later in deliverResponse, because the parsed
         * JSONObject alone carries no status.
         */
        int lastStatusCode;
        HttpRequest request;

        JsonRequest(HttpRequest request, Class<T> clsModel, AccountCallback<T> cb) {
            super(request.methodCode(), request.url(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cb.onResult(new ApiResult<>(JsonRequester.toErrorResult(error)));
                }
            });

            this.request = request;
            this.responseClass = clsModel;
            this.callback = cb;
            setRetryPolicy(NetworkQueue.retryPolicy);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            // Substituting "{}" lets body-less HEAD replies still produce a JSONObject. Other
            // bodies are decoded with the charset from the headers, or UTF-8 if none is given.
            try {
                // 4 is Volley's HEAD method, which carries no body
                String data = request.methodCode() == 4 ?
                        "{}" : new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

                Logger.log("\nResponse: %s, \n\tContent-length: %s " +
                                "\n\tHeaders:%s \n\tBody: %s",
                        response.statusCode, data.length(), response.headers, data);

                lastStatusCode = response.statusCode;
                // A body that is not a JSON object throws JSONException and comes back as a
                // ParseError. Volley routes that to the error listener, which reports code 185.
                return Response.success(new JSONObject(data), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }

        @Override
        protected synchronized void deliverResponse(JSONObject response) {
            // With no callback, the parsed result is dropped.
            if (null == callback) return;
            // The status recorded during parsing, the JSON and the model class go to toResult,
            // which builds the typed ApiResult passed to the callback.
            ApiResult<T> result = HttpResponse.toResult(lastStatusCode,
                    response, responseClass);
            callback.onResult(result);
        }

        @Override
        protected Map<String, String> getParams() {
            return request.params();
        }

        @Override
        public Map<String, String> getHeaders() {
            // A fresh copy is returned, as in ByteRequest, so the returned map stays separate from
            // request.headers().
            return new HashMap<>(request.headers());
        }
    }
}
