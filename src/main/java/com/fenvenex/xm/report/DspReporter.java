/*
 * Two reporting entry points. sendReport builds a ShadowHandler whose parameters come from host
 * headers plus the caller's values, then hands it to the host API. reportAd routes an ad object to
 * the reporter that matches its concrete type.
 */
package com.fenvenex.xm.report;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.AdTemplate;

import shadow.lib.net.handler.ShadowHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DspReporter {

    /**
     * The request URL comes from hostApi.getCountry(), and code is passed to ShadowHandler as its
     * first argument. Both listener callbacks are empty, so results are not observed. Any
     * exception while building or handing over the request is caught, and its stack trace is
     * printed only when isLowPowerMode() returns true.
     */
    public static void sendReport(int code, String sdkType,
                                  String additional,
                                  int followpath, String batch, String adid, String ad_id, String platform, String appid, String triggerid, String info) {

        final HostApi hostApi = HostDelegate.getInstance();
        try {
            String url = hostApi.getCountry();

            Result2.ResultListener2<String> listener = new Result2.ResultListener2<String>() {
                @Override
                public void onSuccess(Result2<String> stringResult) {

                }

                @Override
                public void onFailure(Result2<String> stringResult) {
                }
            };

            ShadowHandler request = new ShadowHandler(code, url, listener) {

                @Override
                protected Map<String, String> getParams() {
                    // Parameters are built when the handler asks for them, not when sendReport
                    // runs. Host headers go in first, so a caller value under the same key
                    // replaces the header entry. A non-null URL processor's result replaces the
                    // map, and any exception yields an empty map instead of aborting the request.
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.putAll(hostApi.getHeaders());
                        params.put("sdktype", hostApi.getProperty(sdkType));
                        params.put("followpath", hostApi.formatInt(followpath));
                        params.put("additional", hostApi.getProperty(additional));
                        params.put("batch", hostApi.getProperty(batch));
                        params.put("adid", hostApi.getProperty(adid));
                        params.put("ad_id", hostApi.getProperty(ad_id));
                        params.put("platform", hostApi.getProperty(platform));
                        params.put("appid", hostApi.getProperty(appid));
                        params.put("triggerid", hostApi.getProperty(triggerid));
                        params.put("info", hostApi.getProperty(info));

                        ParamProcessor urlProcessor = hostApi.getUrlProcessor();
                        if (urlProcessor != null) {
                            return urlProcessor.processHeaders(params);

                        }
                        return params;
                    } catch (Exception e) {
                    }
                    return Collections.emptyMap();
                }

            };
            hostApi.setListener(request);
        } catch (Exception e) {
            if (hostApi.isLowPowerMode()) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Null input is ignored. An AdInfo goes to AdInfoEventReporter, and any other AdBase is cast
     * to AdTemplate, so a third subtype would throw ClassCastException. The template path runs a
     * ReportInfoTask on the host executor only when createReportInfo returns non-null.
     */
    public static void reportAd(int eventId, AdBase adBase) {
        if (adBase == null) {
            return;
        }
        if (adBase instanceof AdInfo) {
            AdInfoEventReporter.report(eventId, (AdInfo) adBase);
        } else {
            ReportInfo reportInfo = AdLogReporter.createReportInfo(eventId, (AdTemplate) adBase);
            if (reportInfo != null) {
                ReportInfoTask task = new ReportInfoTask(reportInfo);
                HostDelegate.getInstance().executeTask(task);
            }
        }
    }

}
