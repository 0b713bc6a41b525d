package com.fenvenex.xm.newvideo.cache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no headers.
 */
public class DefaultHeadersInjector implements HeadersInjector {

    @Override
    public Map<String, String> getHeaders(String url) {
        return new HashMap<>();
    }
}
