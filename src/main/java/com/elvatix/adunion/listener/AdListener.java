package com.elvatix.adunion.listener;

/**
 * Interstitial events.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String error);

    void onAdClicked();

    void onAdClosed();
}
