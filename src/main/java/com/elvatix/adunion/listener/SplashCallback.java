package com.elvatix.adunion.listener;

/**
 * Splash events.
 */
public interface SplashCallback {
    void onAdShow();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdClick();
}
