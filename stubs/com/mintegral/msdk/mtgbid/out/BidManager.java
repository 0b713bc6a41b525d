/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.mtgbid.out;

import android.os.Handler;
import android.os.Looper;

/** Header bidding for one unit: answers "no bid". */
public class BidManager {
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final BidListennning l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.a("no bid");
                }
            }
        });
    }
}
