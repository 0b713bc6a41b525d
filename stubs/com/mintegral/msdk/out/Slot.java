/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

import adnet.AdNetwork;

/**
 * Loads a creative of a unit once the SDK is started.
 */
final class Slot {
    private Slot() {
    }

    static void load(String unitId, AdNetwork.Callback callback) {
        if (!MIntegralSDK.isStarted()) {
            callback.onNoFill(-1, "Mintegral SDK not initialized");
            return;
        }
        AdNetwork.request("mintegral", unitId, callback);
    }
}
