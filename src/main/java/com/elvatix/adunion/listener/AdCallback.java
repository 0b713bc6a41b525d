package com.elvatix.adunion.listener;

import android.view.View;

/**
 * Native (inline) ad events; onAdLoaded hands over the ad view.
 */
public interface AdCallback {
    void onAdLoaded(View adView);

    void onError(String message);

    void onExposure();

    void onClick();

    void onClose();
}
