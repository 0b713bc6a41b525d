/*
 * Keeps one loader per slot id for a single ad type and creates a MaterialLoader on first request.
 * getSource synchronizes on the map, so concurrent callers asking for the same slot id get the
 * same loader. The pool's adType becomes each loader's slot type.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdLoader;
import com.fenvenex.shadow.mediation.api.AdObject;

import java.util.HashMap;
import java.util.Map;

public class MaterialLoaderPool<T extends AdObject> {

    private final Map<String, AdLoader<T>> sources = new HashMap<>();
    private int adType;

    public MaterialLoaderPool(int adType) {
        this.adType = adType;
    }

    private AdLoader<T> createSource(String slotId) {
        return new MaterialLoader<T>(slotId, adType);
    }

    public AdLoader<T> getSource(String slotId) {
        synchronized (sources) {
            AdLoader<T> source = sources.get(slotId);
            if (source == null) {
                source = createSource(slotId);
                sources.put(slotId, source);
            }
            return source;
        }
    }
}
