/*
 * Stand-in for the 233 (Meta) game-center ad SDK (com.meta.android.mpg.cm; closed, not served;
 * obfuscated names kept as the adapter calls them).
 */
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    /** shown */
    void a();

    /** failed */
    void a(String message);

    /** closed (after a skip, b(), it earns nothing) */
    void a(boolean closed);

    /** skipped */
    void b();

    /** download started */
    void c();

    /** clicked */
    void d();
}
