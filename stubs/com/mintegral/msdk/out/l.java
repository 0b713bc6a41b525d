/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

/** Interstitial video callbacks. */
public interface l {
    void b();

    void c();

    void d();

    void b(String message);

    void a();

    void a(String message);
}
