/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/** Reward video unit won by a bid: the unit's own creative, shown as r shows it. */
public class n {
    private final r unit;

    public n(String placementId, String unitId) {
        unit = new r(placementId, unitId);
    }

    public void a(ae listener) {
        unit.a(listener);
    }

    /** Loads the ad of a bid token. */
    public void a(String bidToken) {
        unit.a();
    }

    public boolean b() {
        return unit.c();
    }

    public void b(String rewardId) {
        unit.a(rewardId);
    }
}
