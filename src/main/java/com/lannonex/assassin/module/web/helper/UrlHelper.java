package com.lannonex.assassin.module.web.helper;

import android.net.Uri;

import com.lannonex.assassin.common.net.DeviceUtils;

import java.util.Map;

/**
 * Builds a page's url: the given parameters, and the common ones when asked, added to its query.
 * Only http(s) urls get parameters; others are returned as they are.
 */
public class UrlHelper {

    public static String buildUrl(String url, boolean withCommonParams, Map<String, String> params) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (withCommonParams) {
            Map<?, ?> common = DeviceUtils.getCommonParams();
            for (Map.Entry<?, ?> e : common.entrySet()) {
                if (e.getValue() != null) {
                    builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }
}
