/*
 * Declares the outcome callback of a material load: a list of items on success, or a
 * LoadMaterialError on failure.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.List;

public interface LoadCallback<T> {
    void onSuccess(List<T> list);

    void onFailure(LoadMaterialError error);
}
