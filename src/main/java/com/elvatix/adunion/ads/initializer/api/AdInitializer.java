package com.elvatix.adunion.ads.initializer.api;

import android.content.Context;

import com.elvatix.adunion.core.model.PlatformData;

/**
 * Starts one platform SDK with the app's keys on it.
 */
public interface AdInitializer {
    void initialize(Context context, PlatformData platformData);
}
