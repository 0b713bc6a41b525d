package com.fenvenex.xm.report;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.xm.utils.PackageUtils;
import com.fenvenex.xm.dispatch.AdInfo;

import core.common.base.util.AppInitializer;
import core.common.base.util.StringEncoder;
import shadow.lib.net.handler.ShadowHandler;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingReporter {


    /**
     * Adds "_XYZ_" plus the app type id, or "999999" when that id is empty. With id "7", "a"
     * becomes "a_XYZ_7", and a second call returns that unchanged because it already ends with the
     * suffix. A null or empty url is returned as given.
     */
    public static String appendSuffix(String url) {
        String idStr = AppInitializer.getAppTypeId();
        if (PackageUtils.isEmpty(AppInitializer.getAppTypeId())) {
            idStr = "999999";
        }
        String suffix = "_XYZ_" + idStr;

        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.endsWith(suffix)) {
            return url;
        }
        return url + suffix;
    }

    /**
     * Returns true when the link is non-empty, starts with the tracking prefix and comes with a
     * non-null ad. True is returned even if the ad has no tracking URL and nothing gets sent.
     */
    public static boolean handleTrackingUrl(String rawUrl, AdInfo ad) {
        if (TextUtils.isEmpty(rawUrl)) {
            return false;
        }
        if (!rawUrl.startsWith("fenvenex://mediation/tracking")) {
            return false;
        }

        if (ad == null) {
            return false;
        }
        dispatchTracking("tracking", URLDecoder.decode(rawUrl.replace("fenvenex://mediation/tracking/", "")), ad);
        return true;
    }

    /**
     * Only the type "tracking" is acted on. The ad's fields are read here on the calling thread,
     * so the task sends the values current at dispatch. getAdConfig() must not return null, or a
     * NullPointerException reaches the caller before any task is queued.
     */
    private static void dispatchTracking(String type, String params, AdInfo ad) {
        if ("tracking".equals(type)) {
            String url = ad.getTrackingUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final TrackingTask task = new TrackingTask(
                    url,
                    params,
                    ad.getReqId(),
                    ad.getSource(),
                    ad.getClickTime(),
                    ad.getWebCallbackParams(),
                    ad.getAdConfig().getPageType(),
                    ad.getAdConfig().getAppId(),
                    ad.getAdConfig().getTagId());

            HostDelegate.getInstance().executeTask(
                    task);
        }
    }


    /**
     * run appends the encoded query to url itself, so one instance must run only once; a second
     * run would add a second query.
     */
    private static class TrackingTask implements PriorityTask {
        private String url;
        private String rawParams;
        private String reqId;
        private String source;
        private long clickTime;
        private String webCallbackParams;
        private final String tagId;
        private final String pageType;
        private final String appId;


        /**
         * Arguments arrive as pageType, appId, tagId, an order that differs from the field
         * declarations, and dispatchTracking passes them in this constructor's order.
         */
        public TrackingTask(String url, String rawParams, String reqId, String source, long clickTime, String webCallbackParams, String pageType, String appId, String tagId) {
            this.url = url;
            this.rawParams = rawParams;
            this.reqId = reqId;
            this.source = source;
            this.clickTime = clickTime;
            this.webCallbackParams = webCallbackParams;
            this.pageType = pageType;
            this.appId = appId;
            this.tagId = tagId;
        }

        @Override
        public String getTaskName() {
            return "dspFormTracking";
        }

        @Override
        public TaskPriority getPriority() {
            return TaskPriority.NORMAL;
        }

        @Override
        public void run() {
            // Any exception ends the task silently with nothing sent, for example when rawParams
            // is not a JSON object or a host call fails.
            try {
                HostApi hostApi = HostDelegate.getInstance();
                ICustomParams customParams = hostApi.getCustomParams();
                HttpClient httpClient = hostApi.getHttpClient();
                // Keys from the tracking link are kept unless a key written below has the same
                // name, since JSONObject.put replaces existing values.
                JSONObject json = new JSONObject(rawParams);

                json.put("source", hostApi.getProperty(source));
                json.put("req_id", hostApi.getProperty(reqId));
                json.put("web_callback_params", hostApi.getProperty(webCallbackParams));


                json.put("pgtype", hostApi.getProperty(pageType));
                json.put("apptypeid", hostApi.getProperty(AppInitializer.getAppTypeId()));

                json.put("tagid", hostApi.getProperty(tagId));
                json.put("appid", hostApi.getProperty(appId));

                String reqId = this.reqId;
                String imei = httpClient.getImei();

                String muid = hostApi.getCustomParams().muid();


                // The sign is encodeUrl applied to reqId followed by the encoded IMEI. The
                // fallback IMEI from AppInitializer replaces the device value whenever
                // isValidUrl(imei) returns true. Concatenation turns a null reqId into the text
                // "null".
                String sBuilder = reqId + "" +
                        hostApi.encodeUrl(hostApi.isValidUrl(imei) ? AppInitializer.getFallbackImei() : imei);
                String sign = hostApi.encodeUrl(sBuilder);
                json.put("sign", hostApi.getProperty(sign));

                // The device IMEI is sent here even when the fallback went into the sign.
                json.put("imei", hostApi.getProperty(imei));
                json.put("deviceid", hostApi.getProperty(httpClient.getDeviceId()));
                json.put("muid", hostApi.getProperty(muid));
                json.put("accid", hostApi.getProperty(customParams.accId()));
                json.put("appqid", hostApi.getProperty(customParams.appQid()));

                json.put("appver", hostApi.getProperty(httpClient.getAppVersion()));
                json.put("appverint", hostApi.getProperty(httpClient.getAppVersionCode()));


                json.put("osversion", hostApi.getProperty(httpClient.getOsVersion()));
                json.put("device", hostApi.getProperty(httpClient.getDevice()));
                json.put("devicebrand", hostApi.getProperty(httpClient.getDeviceBrand()));
                json.put("network", hostApi.getProperty(httpClient.getNetwork()));

                json.put("istourist", hostApi.getProperty(customParams.isTourist()));
                json.put("oaid", hostApi.getProperty(customParams.oaid()));
                json.put("aaid", hostApi.getProperty(customParams.aaid()));

                json.put("appvers", hostApi.getProperty(customParams.appSmallVer()));
                json.put("appversint", hostApi.getProperty(customParams.appSmallVerInt()));


                json.put("basestation", hostApi.getProperty(httpClient.getBaseStation()));
                // Non-string values go through formatDuration, formatFloat or formatInt instead of
                // getProperty.
                json.put("coordtime", hostApi.formatDuration(httpClient.getCoordTime()));
                json.put("devicetype", "1");
                json.put("imsi", hostApi.getProperty(httpClient.getImsi()));
                json.put("installtime", hostApi.getProperty(httpClient.getInstallTime()));
                json.put("lat", hostApi.formatFloat(httpClient.getLatitude()));
                json.put("lng", hostApi.formatFloat(httpClient.getLongitude()));
                json.put("mac", hostApi.getProperty(httpClient.getMac()));
                json.put("operatortype", hostApi.formatInt(httpClient.getOperatorType()));
                json.put("packagename", hostApi.getProperty(httpClient.getPackageName()));

                json.put("screenheight", hostApi.formatInt(httpClient.getScreenHeight()));
                json.put("screenwidth", hostApi.formatInt(httpClient.getScreenWidth()));

                json.put("useragent", hostApi.getProperty(httpClient.getUserAgent()));

                json.put("adsdkver", hostApi.getProperty("1.2.410"));
                json.put("province", hostApi.getProperty(httpClient.getProvince()));
                json.put("city", hostApi.getProperty(httpClient.getCity()));

                json.put("click_time", hostApi.formatDuration(clickTime));

                // The JSON text is run through StringEncoder, then URL-encoded with the platform
                // default charset, and added as the only query parameter. url must have no query
                // part of its own, otherwise a second '?' appears.
                String encodedRequest = URLEncoder.encode(StringEncoder.encode(json.toString(), 0));
                url += ("?rOSwHu=" + encodedRequest);

                sendTrackingRequest(url);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Public and usable with any prebuilt URL. Nothing is sent unless hasPermission(url) returns
     * true, and failures while building or handing over the request are swallowed. The request has
     * no parameters, only a User-Agent header read each time the handler asks for headers.
     */
    public static void sendTrackingRequest(String url) {

        if (!HostDelegate.getInstance().hasPermission(url)) {
            return;
        }
        try {
            Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {

                @Override
                public void onSuccess(Result2<String> stringResult) {
                }

                @Override
                public void onFailure(Result2<String> stringResult) {
                }
            };

            final ShadowHandler request = new ShadowHandler(0, url, listener) {
                @Override
                protected Map<String, String> getParams() {
                    return Collections.emptyMap();
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", HostDelegate.getInstance().getHttpClient().getUserAgent());
                    return headers;
                }
            };

            HostDelegate.getInstance().setListener(request);
        } catch (Exception e) {
        }
    }
}
