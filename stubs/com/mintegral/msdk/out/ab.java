/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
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
