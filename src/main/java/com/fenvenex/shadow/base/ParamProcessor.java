/*
 * Hook that takes request headers and a URL and returns processed versions of each;
 * HostApi.getUrlProcessor exposes one.
 */
package com.fenvenex.shadow.base;

import java.util.Map;

public interface ParamProcessor {
    Map<String, String> processHeaders(Map<String, String> headers);

    String processUrl(String url);
}
