package com.lannonex.assassin.module.web.helper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request the JS asks native code to send: url and path, method, parameters, retries, timeout
 * (ms), signing, and whether it needs a login, real-name verification or the app list.
 */
public class JSRequestConfig {
    private String url;
    private String path;
    private String method;
    private final Map<String, String> params = new HashMap<>();
    private int retryCount;
    private int timeout;
    private int signType;
    private boolean loginRequired;
    private boolean realNameRequired;
    private boolean realNameVerified;
    private boolean needAppInfo;

    public static JSRequestConfig fromJson(JSONObject json) {
        JSRequestConfig config = new JSRequestConfig();
        if (json == null) {
            return config;
        }
        config.path = json.optString("path");
        config.url = json.optString("url");
        if (config.url.length() == 0) {
            config.url = config.path;
        }
        config.method = json.optString("method", "get");
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                config.params.put(key, params.optString(key));
            }
        }
        config.retryCount = json.optInt("retryCount");
        config.timeout = json.optInt("timeout");
        config.signType = json.optInt("signType");
        config.loginRequired = "1".equals(json.optString("needLogin"));
        config.realNameRequired = "1".equals(json.optString("needRealName"));
        config.realNameVerified = "1".equals(json.optString("realNameVerified"));
        config.needAppInfo = "1".equals(json.optString("needAppInfo"));
        return config;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getSignType() {
        return signType;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isRealNameRequired() {
        return realNameRequired;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public boolean isNeedAppInfo() {
        return needAppInfo;
    }
}
