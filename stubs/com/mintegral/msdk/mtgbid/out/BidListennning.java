/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.mtgbid.out;

public interface BidListennning {
    void a(BidResponsed responsed);

    void a(String errorMessage);
}
