package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * Result of one load. onLoad returns true when the caller takes the ad.
 */
public interface MediationAdListener<T> {
    void onError(LoadMaterialError error);

    boolean onLoad(T ad);
}
