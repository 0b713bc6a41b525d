package com.fenvenex.xm.newvideo.cache.sourcestorage;

import com.fenvenex.xm.newvideo.cache.SourceInfo;

import java.util.HashMap;
import java.util.Map;

public class SourceInfoStorages {

    /**
     * A storage kept in memory for the life of the process.
     */
    public static SourceInfoStorage create() {
        return new SourceInfoStorage() {
            private final Map<String, SourceInfo> infos = new HashMap<>();

            @Override
            public synchronized SourceInfo get(String url) {
                return infos.get(url);
            }

            @Override
            public synchronized void put(String url, SourceInfo sourceInfo) {
                infos.put(url, sourceInfo);
            }
        };
    }
}
