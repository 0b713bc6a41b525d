/*
 * Fires tracking requests at ad URLs through the Volley-based GetRequest and PostRequest wrappers,
 * logging each result and otherwise ignoring it. The plain variants send GETs with a shared retry
 * policy; the *WithParams variants POST a JSON body built from a parameter map.
 */
package cn.m4399.ad.advert.tracking;

import android.text.TextUtils;

import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.network.ApiResponse;
import cn.m4399.ad.support.network.GetRequest;
import cn.m4399.ad.support.network.PostRequest;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.ResultCallback;

import com.android.volley.DefaultRetryPolicy;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlNotifier {

    /**
     * Volley's DefaultRetryPolicy with a 2500 ms initial timeout, up to 3 retries and a backoff
     * multiplier of 1.0, so each retry keeps the same timeout.
     */
    public static final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);

    public static void notifyAll(JSONArray urls) {
        if (urls != null) {
            // optString gives "" for a missing or null entry, which notifyUrl then skips.
            for (int i = 0; i < urls.length(); i++) {
                notifyUrl(urls.optString(i));
            }
        }
    }

    public static void notifyUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Each run of whitespace becomes a single "%20": "a  b\tc" is sent as "a%20b%20c".
        new GetRequest<>(url.replaceAll("\\s+", "%20"), ApiResponse.class,
                new ResultCallback<ApiResponse>() {

                    @Override
                    public void onResult(Result<ApiResponse> result) {
                        Logger.info("Notify url: %s, %s", url, result);
                    }
                }).setRetryPolicy(retryPolicy).send();
    }

    public static void notifyAllWithParams(JSONArray urls, Map<String, String> params) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length(); i++) {
            UrlNotifier.notifyUrlWithParams(urls.optString(i), params);
        }
    }

    public static void notifyUrlWithParams(final String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Keys starting with an upper-case letter are not sent
            for (String key : params.keySet()) {
                // Empty keys are skipped too, and values pass through String.valueOf, so a null
                // value is sent as the string "null".
                if (key.length() > 0 && !Character.isUpperCase(key.charAt(0))) {
                    jsonObject.put(key, String.valueOf(params.get(key)));
                }
            }

            new PostRequest(url.replaceAll("\\s+", "%20"), jsonObject,
                    new ResultCallback<ApiResponse>() {
                        @Override
                        public void onResult(Result<ApiResponse> result) {
                            Logger.info("Notify via url: %s, %s", url, result);
                        }
                    }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
