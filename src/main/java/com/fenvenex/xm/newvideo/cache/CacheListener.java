/*
 * Single-method callback that is handed a String when a cache is ready.
 */
package com.fenvenex.xm.newvideo.cache;

public interface CacheListener {
    void onCacheReady(String percents);
}
