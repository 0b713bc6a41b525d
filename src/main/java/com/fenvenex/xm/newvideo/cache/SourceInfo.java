package com.fenvenex.xm.newvideo.cache;

/**
 * Length and MIME type of a source URL.
 */
public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
