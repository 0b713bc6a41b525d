/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

/** Native ad request of one unit won by a bid. */
public class MtgBidNativeHandler extends MtgNativeHandler {

    public MtgBidNativeHandler(Map<String, Object> settings, Context context) {
        super(settings, context);
    }

    /** Loads the ad of a bid token. */
    public void a(String bidToken) {
        a();
    }
}
