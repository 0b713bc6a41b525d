/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    /** ready */
    void a();

    /** presented */
    void b();

    /** clicked */
    void a(InterstitialAd ad);

    /** dismissed */
    void c();

    /** failed */
    void a(String message);
}
