/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk;

public final class b_2 {
    /** Key of the placement id in a unit's settings. */
    public static final String bT = "placement_id";

    private b_2() {
    }
}
