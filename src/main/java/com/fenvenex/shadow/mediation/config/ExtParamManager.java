/*
 * Keeps the ext string that AdPollingManager sends with each poll. The value is loaded from shared
 * preferences at construction. fetchExt refreshes it from a server call and saves it back when the
 * server returns a new one. fetchExt reports completion through ExtFetchCallback whether the
 * request succeeds, fails or is not permitted, so the caller can go on in each case.
 */
package com.fenvenex.shadow.mediation.config;

import java.util.Map;

import com.mooc.network.core.RetryPolicy;
import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.Result2;
import shadow.lib.net.handler.ShadowHandler;

import org.json.JSONObject;

public class ExtParamManager {
    private String ext;
    private HostApi baseApi = HostDelegate.getInstance();

    private ExtParamManager() {
        // Starts as the last saved value, or null if none was saved.
        ext = baseApi.getSharedString(baseApi.getContext(), "KEY_ADV_POLLING_EXT", null);
    }

    private static class ExtParamHolder {
        private static ExtParamManager instance = new ExtParamManager();
    }


    public static ExtParamManager getInstance() {
        return ExtParamHolder.instance;
    }

    public void fetchExt(final ExtFetchCallback callback) {
        String url = baseApi.getSerialNumber();
        // Without permission for the URL, no request is made and the callback runs at once on the
        // calling thread.
        if (!baseApi.hasPermission(url)) {
            callback.onFinished();
            return;
        }
        ShadowHandler request = new ShadowHandler(1, url, new
                Result2.ResultListener2<String>() {
            @Override
            public void onSuccess(Result2<String> data) {
                try {
                    String content = data.data;
                    ParamProcessor processor = baseApi.getUrlProcessor();
                    content = processor != null ? processor.processUrl(content) : content;

                    JSONObject jo = new JSONObject(content);
                    // ext is replaced and saved only when code is "1" and data contains an ext
                    // key. Any other reply, or a parse error, leaves the previous value in place.
                    if ("1".equals(jo.optString("code"))) {
                        JSONObject data1 = jo.optJSONObject("data");
                        if (data1 != null && data1.has("ext")) {
                            ext = data1.optString("ext");
                            baseApi.putSharedString(baseApi.getContext(), "KEY_ADV_POLLING_EXT", ext);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try, so even a bad response lets the waiting poll continue.
                callback.onFinished();
            }

            @Override
            public void onFailure(Result2<String> result2) {
                callback.onFinished();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HttpClient apiClient = baseApi.getHttpClient();

                // Latitude and longitude are formatted by the host and, like the other values,
                // passed through getProperty before going into the header map.
                String lat = baseApi.formatFloat(apiClient.getLatitude());
                String lng = baseApi.formatFloat(apiClient.getLongitude());
                String srcPlat = apiClient.getSrcPlat();
                String srcQid = apiClient.getSrcQid();

                Map<String, String> header = baseApi.getHeaders();
                header.put("lat", baseApi.getProperty(lat));
                header.put("lng", baseApi.getProperty(lng));
                header.put("srcplat", baseApi.getProperty( srcPlat));
                header.put("srcqid", baseApi.getProperty(srcQid));
                header.put("userflag", baseApi.getProperty(baseApi.getCustomParams().userflag()));

                ParamProcessor processor = baseApi.getUrlProcessor();
                header = processor != null ? processor.processHeaders(header) : header;
                return header;
            }
        };
        // The policy reports a 2000 ms timeout, which keeps the poll that waits on this call from
        // stalling long.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getTimeout() {
                return 2000;
            }
        });
        baseApi.executeTask(request);
    }



    public String getExt() {
        return ext;
    }

    public interface ExtFetchCallback {
        void onFinished();
    }
}
