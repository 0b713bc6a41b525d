/*
 * Holds unexposed-ad report URLs per ad and later sends them with a cause code. cacheTimeOutUrls
 * fills timeOutUrls, keyed by ad id, with "#"-joined URL strings, and handleUnexposed later either
 * sends an ad's entry with cause "1001" or drops it. Both collections are written through
 * PrefsUtils after each change, so entries outlive the process. On the next start, register moves
 * every leftover timeout entry into processOverUrls and sends them two minutes later with cause
 * "1002", one HttpRequest per URL.
 */
package com.fenvenex.xm.report;

import android.content.Context;
import android.text.TextUtils;

import com.fenvenex.shadow.base.DebugLog;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;

import core.network.http.request.HttpRequest;

import sdk.common.core.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnexposedReportManager {
    private static final String CAUSE_TIMEOUT = "1001";

    private static final String CAUSE_PROCESS_OVER = "1002";


    /**
     * 2 * 60 * 1000 = 120000 ms, the wait before restored entries are sent.
     */
    private static final long RETRY_DELAY_MS = 2 * 60 * 1000;

    /**
     * Each element is one "#"-joined URL string restored from prefs, persisted as
     * ArrayList.toString(), for example "[a#b#, c#]".
     */
    private static ArrayList<String> processOverUrls = new ArrayList<>();
    /**
     * Maps an ad id to a "#"-joined URL string, persisted as HashMap.toString(), for example
     * "{ad1=a#b#, ad2=c#}", which loadTimeOutUrls parses back.
     */
    private static HashMap<String, String> timeOutUrls = new HashMap<>();

    private static final String SEPARATOR = "#";


    /**
     * Either flag routes to reportTimeOut, which uses the timeout cause even when only processOver
     * is true. With both flags false, the entry is discarded unsent.
     */
    public static void handleUnexposed(boolean processOver, boolean timeOut, String adId) {

        if (processOver || timeOut) {
            reportTimeOut(adId);
        } else {
            removeTimeOutUrl(adId);
        }
    }

    /**
     * An ad id with no entry does nothing. The entry is removed and prefs rewritten before the
     * task is built, so a crash after this point loses the entry rather than sending it twice.
     */
    private static void reportTimeOut(String timeOutUrlKey) {
        String urls = timeOutUrls.get(timeOutUrlKey);
        final String[] timeOutUrlArray = (urls != null) ? urls.split(SEPARATOR) : null;
        if (timeOutUrlArray == null) {
            return;
        }
        timeOutUrls.remove(timeOutUrlKey);
        saveTimeOutUrls();

        final List<String> urlList = Arrays.asList(timeOutUrlArray);
        PriorityTask task = new PriorityTask() {

            @Override
            public TaskPriority getPriority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public void run() {
                if (urlList == null || urlList.isEmpty()) {
                    return;
                }

                // One timestamp is taken per task run, so every URL of the batch shares it.
                long ts = System.currentTimeMillis();

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", HostDelegate.getInstance().getHttpClient().getUserAgent());

                for (String url : urlList) {

                    // For example, "h?t=__TS__&c=__UNEXPOSED_CAUSE__" becomes
                    // "h?t=<millis>&c=1001".
                    String finalUrl = url.replace("__TS__", ts + "").replace("__UNEXPOSED_CAUSE__", CAUSE_TIMEOUT);

                    Map<String, String> params = Collections.emptyMap();

                    Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {
                        @Override
                        public void onSuccess(Result2<String> stringResult) {
                            if (HostDelegate.getInstance().isLowPowerMode()) {
                                DebugLog.debug("DspTimeOutReportTask", stringResult.data + "");
                            }
                        }

                        @Override
                        public void onFailure(Result2<String> stringResult) {
                            if (HostDelegate.getInstance().isLowPowerMode()) {
                                DebugLog.debug("DspTimeOutReportTask", stringResult.data + "");
                            }
                        }
                    };
                    final HttpRequest request = new HttpRequest(0, finalUrl, params, headers, listener);
                    HostDelegate.getInstance().setListener(request);
                }
            }

            @Override
            public String getTaskName() {
                return "DspTimeOutReportTask";
            }
        };
        // Unlike register, which uses the host executor, this hands the task to
        // XMSdkManager.registerCallback.
        XMSdkManager.getInstance().registerCallback(task);
    }

    private static void saveTimeOutUrls() {
        Context context = HostDelegate.getInstance().getContext();
        String _timeOutUrls = timeOutUrls.toString();
        PrefsUtils.putString(context, "dsp_time_out_urls", _timeOutUrls);
    }

    private static void saveProcessOverUrls() {
        Context context = HostDelegate.getInstance().getContext();
        String _processOverUrls = processOverUrls.toString();
        PrefsUtils.putString(context, "dsp_porcess_over_urls", _processOverUrls);
    }

    /**
     * Parses the HashMap.toString() form: braces are stripped, entries are split on ",", and each
     * is trimmed and cut at its first "=". Entries with no "=", or starting with one, are skipped.
     * The format holds only while ad ids contain no "=" and URLs contain no "," or brace, since
     * nothing is escaped when saving. Loaded entries merge into the current map and overwrite
     * equal keys.
     */
    private static void loadTimeOutUrls() {
        Context context = HostDelegate.getInstance().getContext();
        String urls = PrefsUtils.getString(context, "dsp_time_out_urls", "");
        if (!TextUtils.isEmpty(urls) && !TextUtils.isEmpty(urls) && urls.startsWith("{") && urls.endsWith("}")) {
            urls = urls.replace("{", "").replace("}", "");
            String[] urlArray = urls.split(",");
            for (String urlMap : urlArray) {
                if (!TextUtils.isEmpty(urlMap)) {
                    urlMap = urlMap.trim();
                    int index = urlMap.indexOf("=");
                    if ((index > 0) && (index < urlMap.length())) {
                        String key = urlMap.substring(0, index);
                        String value = urlMap.substring(index + 1);
                        timeOutUrls.put(key, value);

                    }
                }
            }
        }
    }

    /**
     * Same approach for the ArrayList.toString() form. Every "[" and "]" is removed, not just the
     * outer pair, and loaded strings are appended to the list already in memory.
     */
    private static void loadProcessOverUrls() {
        Context context = HostDelegate.getInstance().getContext();
        String urls = PrefsUtils.getString(context, "dsp_porcess_over_urls", "");
        if (!TextUtils.isEmpty(urls) && urls.startsWith("[") && urls.endsWith("]")) {
            urls = urls.replace("[", "").replace("]", "");
            String[] urlArray = urls.split(",");
            for (String url : urlArray) {
                if (!TextUtils.isEmpty(url)) {
                    processOverUrls.add(url.trim());
                }
            }
        }
    }

    private static void removeTimeOutUrl(String timeOutUrlKey) {
        timeOutUrls.remove(timeOutUrlKey);
        saveTimeOutUrls();
    }

    /**
     * Restoration runs as a host executor task. Loads append to the in-memory collections, so a
     * second call before the delayed send can queue the same entries twice; call it once per
     * process.
     */
    public static void register() {
        HostDelegate.getInstance().executeTask(new PriorityTask() {

            @Override
            public TaskPriority getPriority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public void run() {
                restoreAndSchedule();
            }

            @Override
            public String getTaskName() {
                return "XmUnShowHelper";
            }
        });
    }

    /**
     * Every timeout entry in memory is moved, including any cached in this process before the task
     * ran. So register must run before cacheTimeOutUrls for current ads to keep their timeout
     * entries. With nothing to send, no pref is rewritten and no delay is scheduled.
     */
    private static void restoreAndSchedule() {
        loadTimeOutUrls();
        loadProcessOverUrls();
        if (!timeOutUrls.isEmpty()) {
            for (String urls : timeOutUrls.values()) {
                processOverUrls.add(urls);
            }
            timeOutUrls.clear();
        }
        if (processOverUrls.isEmpty()) {
            return;
        }
        saveTimeOutUrls();
        saveProcessOverUrls();
        // The send is posted to the main handler, so reportProcessOverUrls and the list it clears
        // run on the main thread.
        HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportProcessOverUrls();
            }
        }, RETRY_DELAY_MS);
    }

    /**
     * Each string becomes its own task before the list is cleared and saved; clearing does not
     * wait for the requests.
     */
    private static void reportProcessOverUrls() {
        for (String url : processOverUrls) {
            reportProcessOver(url);
        }
        processOverUrls.clear();
        saveProcessOverUrls();
    }

    /**
     * ads must not be null. Ads with no unexposed URLs are skipped, a repeated ad id replaces its
     * earlier entry, and prefs are rewritten once after the loop.
     */
    public static void cacheTimeOutUrls(List<AdInfo> ads) {
        for (AdInfo ad : ads) {
            String urls = buildTimeOutUrl(ad);
            if (TextUtils.isEmpty(urls)) {
                continue;
            }
            String adId = ad.getAdId();
            timeOutUrls.put(adId, urls);
        }
        saveTimeOutUrls();
    }

    /**
     * __WIDTH__ and __HEIGHT__ become 0, and __DOWNSILE__ and __SILPKGEXIST__ become 1 or 0 from
     * the ad's flags. For example, "x?w=__WIDTH__&s=__DOWNSILE__" for a silent download gives
     * "x?w=0&s=1". Each result is followed by "#", so two URLs give "u1#u2#", and splitting on "#"
     * drops the trailing empty piece. Returns "" when the ad lists no URLs.
     */
    private static String buildTimeOutUrl(AdInfo ad) {
        boolean downSil = ad.isDownloadSilent();
        boolean silPkgExist = ad.isSilentPackageExist();
        List<String> urlList = ad.getUnexposedUrls();
        String urls = "";
        if (urlList != null && !urlList.isEmpty()) {
            int downloadWidth = 0;
            int downloadHeight = 0;
            for (String url : urlList) {
                String resultUrl = (url.replace("__WIDTH__", downloadWidth + "").replace("__HEIGHT__", downloadHeight + "")).replace("__DOWNSILE__", downSil ? "1" : "0");
                resultUrl = resultUrl.replace("__SILPKGEXIST__", silPkgExist ? "1" : "0");
                urls += (resultUrl + SEPARATOR);
            }
            urls.substring(0, urls.length() - 1);
        }
        return urls;
    }

    /**
     * Same sending steps as reportTimeOut but with cause "1002", and nothing is removed or saved
     * here; reportProcessOverUrls clears the list afterwards.
     */
    private static void reportProcessOver(String urls) {
        final String[] processOverUrlArray = (urls != null) ? urls.split(SEPARATOR) : null;

        if (processOverUrlArray == null) {
            return;
        }
        final List<String> urlList = Arrays.asList(processOverUrlArray);
        PriorityTask task = new PriorityTask() {

            @Override
            public TaskPriority getPriority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public void run() {
                if (urlList == null || urlList.isEmpty()) {
                    return;
                }

                long ts = System.currentTimeMillis();

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", HostDelegate.getInstance().getHttpClient().getUserAgent());

                for (String url : urlList) {
                    String finalUrl = url.replace("__TS__", ts + "").replace("__UNEXPOSED_CAUSE__", CAUSE_PROCESS_OVER);
                    Map<String, String> params = Collections.emptyMap();

                    Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {
                        @Override
                        public void onSuccess(Result2<String> stringResult) {
                            if (HostDelegate.getInstance().isLowPowerMode()) {
                                DebugLog.debug("DspProcessOverReportTask", stringResult.data + "");
                            }
                        }

                        @Override
                        public void onFailure(Result2<String> stringResult) {
                            if (HostDelegate.getInstance().isLowPowerMode()) {
                                DebugLog.debug("DspProcessOverReportTask", stringResult.data + "");
                            }
                        }
                    };
                    final HttpRequest request = new HttpRequest(0, finalUrl, params, headers, listener);
                    HostDelegate.getInstance().setListener(request);
                }
            }

            @Override
            public String getTaskName() {
                return "DspProcessOverReportTask";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }


}
