package sdk.common.core.util;

import android.app.Application;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application and builds the common request parameters every SDK request starts with.
 */
public class AppInitializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** A new mutable map on each call, so callers add their own parameters to it. */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        HttpClient client = HostDelegate.getInstance() == null ? null : HostDelegate.getInstance().getHttpClient();
        if (client != null) {
            headers.put("appver", StringUtils.getProperty(client.getAppVersion()));
            headers.put("os", StringUtils.getProperty(client.getOsName()));
            headers.put("osversion", StringUtils.getProperty(client.getOsVersion()));
            headers.put("brand", StringUtils.getProperty(client.getBrand()));
            headers.put("model", StringUtils.getProperty(client.getModel()));
            headers.put("deviceid", StringUtils.getProperty(client.getDeviceId()));
            headers.put("sessionid", StringUtils.getProperty(client.getSessionId()));
            headers.put("ts", String.valueOf(System.currentTimeMillis()));
        }
        return headers;
    }
}
