package com.fenvenex.xm.report;

import com.fenvenex.xm.dispatch.AdInfo;

/**
 * DSP event reports of an ad: the event id goes as followpath, with the request and slot of the
 * ad.
 */
public class AdInfoEventReporter {

    public static void report(int eventId, AdInfo ad) {
        AdInfo.AdConfig config = ad.getAdConfig();
        DspReporter.sendReport(1, "xm", String.valueOf(eventId), eventId, ad.getReqId(), ad.getAdId(),
                ad.getAdId(), ad.getSource(), config == null ? null : config.getAppId(),
                config == null ? null : config.getTagId(), ad.getTitle());
    }
}
