package cn.m4399.operate;

import android.text.TextUtils;

/**
 * Server addresses of the SDK. Setting the system property {@link #HOST_PROPERTY} (for example
 * "http://127.0.0.1:8080") sends every request to that host instead, keeping the path.
 */
public final class ApiUrls {
    public static final String HOST_PROPERTY = "m4399.operate.host";

    public static final String INIT = "https://sdk-api.example/openapiv2/init.html";
    public static final String CAPTCHA = "https://sdk-api.example/openapiv2/oauth-captcha.html";
    public static final String LOGIN_PAGE = "https://sdk-api.example/openapiv2/oauth-login.html";
    public static final String LOGIN_CALLBACK = "https://sdk-api.example/openapiv2/oauth-callback.html";
    public static final String LOGIN_TOKEN = "https://sdk-api.example/openapiv2/oauth-token.html";
    public static final String REFRESH = "https://api.example/openapiv2/oauth-getinfobyrefresh.html";
    public static final String ONEKEY_EXCHANGE = "https://api.example/openapiv2/oauth-onekey.html";
    public static final String REAL_NAME = "https://api.example/openapiv2/realname-status.html";
    public static final String RECHARGE_CONFIG = "https://pay-api.example/openapiv2/recharge-config.html";
    public static final String RECHARGE_ORDER = "https://pay-api.example/openapiv2/recharge-order.html";
    public static final String RECHARGE_QUERY = "https://pay-api.example/openapiv2/recharge-query.html";
    public static final String UPGRADE = "https://upgrade-api.example/openapiv2/upgrade-check.html";

    private ApiUrls() {
    }

    /**
     * The url with its scheme and host replaced by the configured host, or unchanged when none is set.
     */
    public static String resolve(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host) || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return host.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
