/*
 * Supplies one URL string per method for reporting, request, location, info, polling and play
 * endpoints. The host passes an implementation to HostDelegate.init, which hands it on to
 * ShadowSdkImpl.init.
 */
package com.fenvenex.shadow.base;

public interface IHostLinks {
    String sdkRequestReportUrl();

    String sdkReturnReportUrl();

    String sdkShowReportUrl();

    String sdkClickReportUrl();

    String unionRequestUrl();

    String dspRequestUrl();

    String locationInfoUrl();

    String historyLocationInfoUrl();

    String hbaseLinkUrl();

    String extInfoUrl();

    String vtaInfoUrl();

    String appListUrl();

    String sdkCommonReportUrl();

    String triggerReportUrl();

    String pollingUrl();

    String finalPlayUrl();
}
