package com.lannonex.assassin.common.http;

import com.renveza.common.callback.ResponseCallback;
import com.lannonex.assassin.common.request.RequestSender;

import java.util.Map;

/**
 * GET and form POST of the common parameters and the caller's, answered as text on the main
 * thread.
 */
public class HttpHelper {

    public static void get(String url, Map params, ResponseCallback callback) {
        RequestSender.send(url, "get", params, 0, 0, null, callback);
    }

    public static void post(String url, Map params, ResponseCallback callback) {
        RequestSender.send(url, "post", params, 0, 0, null, callback);
    }
}
