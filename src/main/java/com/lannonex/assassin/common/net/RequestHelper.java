package com.lannonex.assassin.common.net;

import com.renveza.common.callback.ResponseCallback;
import com.lannonex.assassin.common.http.HttpHelper;

import java.util.Map;

public class RequestHelper {

    public static void get(final String path, final ResponseCallback responseCallback) {
        get(path, null, responseCallback);
    }


    public static void get(final String requestURL, final Map params, final ResponseCallback responseCallback) {
        // Caller parameters are merged over the common ones, so the caller's value wins on a
        // shared key.
        Map map = DeviceUtils.getCommonParams();
        if (params != null && !params.isEmpty()) {
            map.putAll(params);
        }
        // appinfolist is never sent by get or post.
        map.remove("appinfolist");

        HttpHelper.get(requestURL, map, responseCallback);
    }

    public static void post(final String requestURL, final Map params, final ResponseCallback responseCallback) {

        Map map = DeviceUtils.getCommonParams();
        if (params != null && !params.isEmpty()) {
            map.putAll(params);
        }
        map.remove("appinfolist");
        HttpHelper.post(requestURL, map, responseCallback);
    }

    public static void post(final String path, final ResponseCallback responseCallback) {
        // This sends a GET request through getAllParams, and appinfolist stays in the parameters.
        getAllParams(path, null, responseCallback);
    }

    /**
     * Unlike get and post, this keeps every common parameter, including appinfolist.
     */
    public static void getAllParams(final String path, final Map params, final ResponseCallback responseCallback) {

        Map map = DeviceUtils.getCommonParams();
        if (params != null && !params.isEmpty()) {
            map.putAll(params);
        }
        HttpHelper.get(path, map, responseCallback);
    }

}
