package com.fenvenex.xm;

/**
 * Interstitial ad callbacks, as InterstitialDialog reports them.
 */
public class InterstitialAd {

    public interface InterstitialListener {
        void onAdClose();

        void onAdClick();

        void onAdShow();
    }
}
