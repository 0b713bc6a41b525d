/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.mtgbid.out;

public interface BidListennning {
    void a(BidResponsed responsed);

    void a(String errorMessage);
}
