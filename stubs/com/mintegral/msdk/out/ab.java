/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/** Click and landing-page callbacks. */
public interface ab {
    void a(Campaign campaign);

    void a();

    void a(Campaign campaign, String s);

    void b();

    void b(Campaign campaign, String s);

    void c();

    void c(Campaign campaign, String s);
}
