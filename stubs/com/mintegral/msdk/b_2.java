/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk;

public final class b_2 {
    /** Key of the placement id in a unit's settings. */
    public static final String bT = "placement_id";

    private b_2() {
    }
}
