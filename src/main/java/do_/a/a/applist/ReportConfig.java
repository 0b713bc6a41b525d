package do_.a.a.applist;

import android.text.TextUtils;

import com.fenvenex.shadow.base.IHostLinks;
import com.fenvenex.shadow.impl.ShadowSdkImpl;

/**
 * The server URLs of the SDK, taken from the host's IHostLinks. The getters keep the device-like names
 * their HostApi callers use: each returns the URL its caller posts to.
 * The system property "shadow.ad.server" (e.g. http://127.0.0.1:8080) replaces the scheme and host of
 * every link, keeping its path, so the SDK can be pointed at a server on this machine.
 */
public class ReportConfig {
    public static final String SERVER_PROPERTY = "shadow.ad.server";

    private static final ReportConfig INSTANCE = new ReportConfig();
    private IHostLinks links;

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        ShadowSdkImpl impl = ShadowSdkImpl.getInstance();
        links = impl == null ? null : impl.getHostLinks();
    }

    IHostLinks links() {
        return links;
    }

    static String rebase(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(server)) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) + path : server + path;
    }

    /** ext-info URL. */
    public String getSerialNumber() {
        return links == null ? null : rebase(links.extInfoUrl());
    }

    /** ad-config polling URL. */
    public String getSimOperator() {
        return links == null ? null : rebase(links.pollingUrl());
    }

    /** sdk request (launch) report URL. */
    public String getBrand() {
        return links == null ? null : rebase(links.sdkRequestReportUrl());
    }

    /** sdk return (finish) report URL. */
    public String getOsVersion() {
        return links == null ? null : rebase(links.sdkReturnReportUrl());
    }

    /** show report URL. */
    public String getManufacturer() {
        return links == null ? null : rebase(links.sdkShowReportUrl());
    }

    /** click report URL. */
    public String getLanguage() {
        return links == null ? null : rebase(links.sdkClickReportUrl());
    }

    /** common (download, dsp) report URL. */
    public String getCountry() {
        return links == null ? null : rebase(links.sdkCommonReportUrl());
    }

    /** trigger report URL. */
    public String getTimeZone() {
        return links == null ? null : rebase(links.triggerReportUrl());
    }

    /** final-play report URL. */
    public String getScreenSize() {
        return links == null ? null : rebase(links.finalPlayUrl());
    }

    /** dsp ad request URL. */
    public String getModel() {
        return links == null ? null : rebase(links.dspRequestUrl());
    }

    /** app list report URL. */
    public String getResolution() {
        return links == null ? null : rebase(links.appListUrl());
    }

    /** hbase link URL. */
    public String getCarrier() {
        return links == null ? null : rebase(links.hbaseLinkUrl());
    }

    /** area-code (location info) URL. */
    public String getLocationUrl() {
        return links == null ? null : rebase(links.locationInfoUrl());
    }
}
