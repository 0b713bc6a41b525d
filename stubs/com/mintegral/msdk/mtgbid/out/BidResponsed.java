/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.mtgbid.out;

import android.content.Context;

/** A won bid. */
public class BidResponsed {
    private final String bidToken;
    private final String price;

    public BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
    }
}
