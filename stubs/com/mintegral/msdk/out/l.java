/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/**
 * Interstitial video callbacks: a() loaded, a(String) load failed, b() shown, b(String) show
 * failed, c() closed, d() clicked.
 */
public interface l {
    void b();

    void c();

    void d();

    void b(String message);

    void a();

    void a(String message);
}
