/*
 * Sends an ad's own tracking URLs for a lifecycle event. Each public method binds one event code
 * and calls sendReportUrls. That method looks the code up in the map from AdInfo.getEventUrls()
 * and issues one HttpRequest per listed URL. Each request has no parameters, a User-Agent header
 * from the host HTTP client, and a listener that ignores the outcome.
 */
package com.fenvenex.xm.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.xm.dispatch.AdInfo;

import core.network.http.request.HttpRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventReporter {


    /**
     * These codes are the keys looked up in the AdInfo event URL map, so each value must match the
     * key stored there. By their constant names, the leading digit groups them into display
     * events, download and install events, and activation and deep-link events.
     */
    private static final String EVENT_EXPOSURE = "1000";
    private static final String EVENT_CLICK = "1001";
    private static final String EVENT_SKIP = "1002";
    private static final String EVENT_CLOSE = "1003";

    private static final String EVENT_DOWNLOAD_START = "2000";
    private static final String EVENT_DOWNLOAD_FINISH = "2001";
    private static final String EVENT_INSTALL_START = "2002";
    private static final String EVENT_INSTALL_FINISH = "2003";

    private static final String EVENT_ACTIVATE = "3000";
    private static final String EVENT_RETAIN = "3001";
    private static final String EVENT_DEEPLINK_SUCCESS = "3002";
    private static final String EVENT_DEEPLINK_FAIL = "3003";
    private static final String EVENT_DEEPLINK_OPEN = "3004";


    public static void reportExposure(AdInfo ad) {
        sendReportUrls(EVENT_EXPOSURE, ad);
    }

    public static void reportClick(AdInfo ad) {
        sendReportUrls(EVENT_CLICK, ad);
    }

    public static void reportSkip(AdInfo ad) {
        sendReportUrls(EVENT_SKIP, ad);
    }

    public static void reportClose(AdInfo ad) {
        sendReportUrls(EVENT_CLOSE, ad);
    }


    public static void reportDownloadStart(AdInfo ad) {
        sendReportUrls(EVENT_DOWNLOAD_START, ad);
    }


    public static void reportDownloadFinish(AdInfo ad) {
        sendReportUrls(EVENT_DOWNLOAD_FINISH, ad);
    }

    public static void reportInstallStart(AdInfo ad) {
        sendReportUrls(EVENT_INSTALL_START, ad);
    }

    public static void reportInstallFinish(AdInfo ad) {
        sendReportUrls(EVENT_INSTALL_FINISH, ad);
    }

    public static void reportActivate(AdInfo ad) {
        sendReportUrls(EVENT_ACTIVATE, ad);
    }

    public static void reportRetain(AdInfo ad) {
        sendReportUrls(EVENT_RETAIN, ad);
    }

    public static void reportDeeplinkFail(AdInfo ad) {
        sendReportUrls(EVENT_DEEPLINK_FAIL, ad);
    }


    public static void reportDeeplinkSuccess(AdInfo ad) {
        sendReportUrls(EVENT_DEEPLINK_SUCCESS, ad);
    }

    public static void reportDeeplinkOpen(AdInfo ad) {
        sendReportUrls(EVENT_DEEPLINK_OPEN, ad);
    }


    /**
     * Nothing is sent when the ad, its URL map or the list for this code is null or empty. For
     * example, reportClick on an ad whose map holds "1001" -> [u1, u2] issues two requests, one
     * per URL. Duplicates in the list are sent twice, and no URL is checked or rewritten before
     * sending.
     */
    private static void sendReportUrls(String eventType, AdInfo adInfo) {
        if (adInfo == null || adInfo.getEventUrls() == null) {
            return;
        }
        List<String> urls = adInfo.getEventUrls().get(eventType);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            Map<String, String> params = Collections.emptyMap();
            Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {
                @Override
                public void onSuccess(Result2<String> stringResult) {
                }

                @Override
                public void onFailure(Result2<String> stringResult) {
                }
            };
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", HostDelegate.getInstance().getHttpClient().getUserAgent());
            final HttpRequest request = new HttpRequest(0, url, params, headers, listener);
            // Handing the request to the host through setListener is the last step taken.
            // Completion is neither awaited nor checked, so a failed URL is not retried.
            HostDelegate.getInstance().setListener(request);

        }

    }


}
