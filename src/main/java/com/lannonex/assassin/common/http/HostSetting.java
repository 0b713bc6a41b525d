package com.lannonex.assassin.common.http;

/**
 * The one setting that points the app's servers at another machine: the system property
 * "shadow.ad.server" (e.g. http://127.0.0.1:8080, the same one the ad layer reads) replaces the
 * scheme and host of every *.example url, keeping its path and query. Unset, urls stay as written.
 */
public class HostSetting {
    public static final String SERVER_PROPERTY = "shadow.ad.server";

    public static String rebase(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String host = pathStart < 0 ? url.substring(hostStart + 3) : url.substring(hostStart + 3, pathStart);
        if (!host.endsWith(".example")) {
            return url;
        }
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
