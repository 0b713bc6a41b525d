/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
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
