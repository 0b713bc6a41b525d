package com.fenvenex.xm.loader;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.download.AdDispatchManager;
import com.fenvenex.xm.download.SyncDownloadStatusTask;
import com.fenvenex.xm.report.UnexposedReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

import shadow.lib.net.handler.ShadowHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests ads of one slot from the DSP. The request goes to the host's DSP request URL
 * (HostApi.getModel) with the slot and device fields as form params; the answer is
 * {"ret":0,"data":[ad, ...]}. Results are delivered on the main thread; the unexposed URLs of the
 * ads are kept until they show, and the saved download state of download ads is synced.
 */
public class AdLoader {

    public interface Callback {
        void onLoaded(List<com.fenvenex.xm.ad.AdInfo> ads);

        void onError(int code, String message);
    }

    /**
     * @param adType 2 reward video, 4 banner, 5 interstitial
     */
    public void loadAds(final AdInfo.AdConfig config, final int adType, final int count, final Callback callback) {
        final HostApi hostApi = HostDelegate.getInstance();
        String url = hostApi.getModel();
        if (TextUtils.isEmpty(url)) {
            deliverError(callback, -1, "no dsp url");
            return;
        }
        Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {
            @Override
            public void onSuccess(Result2<String> result) {
                try {
                    JSONObject json = new JSONObject(result.data);
                    JSONArray data = json.optJSONArray("data");
                    if (json.optInt("ret", -1) != 0 || data == null || data.length() == 0) {
                        deliverError(callback, json.optInt("ret", -1), json.optString("msg", "no ad"));
                        return;
                    }
                    final List<com.fenvenex.xm.ad.AdInfo> ads = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        com.fenvenex.xm.ad.AdInfo ad = new com.fenvenex.xm.ad.AdInfo(data.getJSONObject(i), config);
                        AdDispatchManager.getInstance().register(ad);
                        if (ad.isDownloadAd()) {
                            // an app downloaded or installed for an earlier ad shows so on this one
                            hostApi.executeTask(new SyncDownloadStatusTask(hostApi.getContext(), ad));
                        }
                        ads.add(ad);
                    }
                    UnexposedReportManager.cacheTimeOutUrls(new ArrayList<AdInfo>(ads));
                    hostApi.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(ads);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, -1, "bad answer: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Result2<String> result) {
                deliverError(callback, -1, result.error == null ? "request failed" : String.valueOf(result.error.getMessage()));
            }
        };
        ShadowHandler request = new ShadowHandler(1, url, listener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = hostApi.getHeaders();
                if (headers != null) {
                    params.putAll(headers);
                }
                params.put("appid", hostApi.getProperty(config.getAppId()));
                params.put("tagid", hostApi.getProperty(config.getTagId()));
                params.put("pagetype", hostApi.getProperty(config.getPageType()));
                params.put("adtype", String.valueOf(adType));
                params.put("count", String.valueOf(count));
                return params;
            }
        };
        hostApi.executeTask(request);
    }

    private static void deliverError(final Callback callback, final int code, final String message) {
        HostDelegate.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
