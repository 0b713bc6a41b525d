package com.fenvenex.xm.newvideo.cache.headers;

import java.util.Map;

/**
 * Extra request headers for a source URL.
 */
public interface HeadersInjector {

    Map<String, String> getHeaders(String url);
}
