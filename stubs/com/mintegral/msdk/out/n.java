/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

/** Reward video unit won by a bid. */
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
    }
}
