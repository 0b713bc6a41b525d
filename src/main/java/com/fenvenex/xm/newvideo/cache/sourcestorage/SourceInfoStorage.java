package com.fenvenex.xm.newvideo.cache.sourcestorage;

import com.fenvenex.xm.newvideo.cache.SourceInfo;

public interface SourceInfoStorage {

    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);
}
