/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

/** Reward video unit. */
public class r {
    private ae listener;

    public r(String placementId, String unitId) {
    }

    public void a(ae listener) {
        this.listener = listener;
    }

    /** Loads: answers "no fill". */
    public void a() {
        final ae l = listener;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.a(NoFill.MESSAGE);
                }
            }
        });
    }

    /** Whether an ad is ready to show. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad. */
    public void a(String rewardId) {
    }
}
