package com.elvatix.adunion.nativead.api;

import android.app.Activity;

import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.params.AdSize2;

/**
 * the api for load inline type ads
 */
public interface NativeAdLoader {
    /**
     * load a Inline AD
     *
     * @param activity    a Activity Context
     * @param position the ad position
     * @param callback the callback for ad action
     */
    void loadAd(Activity activity, AdPosition position, AdSize2 adSize, AdCallback callback);
}
