/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.g.b;

import android.app.Activity;

import com.mintegral.msdk.out.MTGInterstitialHandler;

/**
 * Obfuscated name of the interstitial handler.
 */
public class c extends MTGInterstitialHandler {
    public c(Activity activity, String placementId, String unitId) {
        super(activity, placementId, unitId);
    }
}
