/*
 * Declares a loader that fetches materials of type T for a Context and AdLoadParams and hands the
 * outcome to a LoadCallback.
 */
package com.fenvenex.shadow.mediation.api;

import android.content.Context;

import com.fenvenex.shadow.mediation.source.AdLoadParams;

public interface MaterialLoader<T> {

    void loadMaterial(Context context, AdLoadParams param, LoadCallback<T> callback);

}
