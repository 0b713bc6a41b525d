package com.fenvenex.shadow.mediation.source;

/**
 * The interstitial material under the name the SDK loaders use.
 */
public interface IInterstitialMaterial extends InterstitialMaterial {
}
