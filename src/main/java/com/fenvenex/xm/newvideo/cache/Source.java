package com.fenvenex.xm.newvideo.cache;

/**
 * A readable video source.
 */
public interface Source {

    long getLength() throws ProxyCacheException;

    void open(long offset) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;

    String getUrl();

    int getBufferSize();

    boolean isCachingEnabled();
}
