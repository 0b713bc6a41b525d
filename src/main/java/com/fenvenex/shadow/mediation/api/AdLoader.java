/*
 * Declares a loader for ads of type T that reports readiness and returns an ad either directly or
 * through a MediationAdListener, each call taking a preload flag and SceneInfo.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.SceneInfo;

public interface AdLoader<T extends AdObject> {

    boolean isReady();

    T loadAd(boolean isPreload, SceneInfo info);

    void loadAdAsync(boolean isPreload, SceneInfo info, MediationAdListener<T> listener);

}
