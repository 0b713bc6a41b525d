/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

/** Reward video callbacks. */
public interface ae {
    void a(String message);

    void a(String unitId, String result);

    void c(String unitId, String message);

    void a(boolean rewarded, String name, float amount);

    void a();

    void d(String unitId, String message);

    void b(String message);

    void e(String unitId, String message);

    void b(String unitId, String message);
}
