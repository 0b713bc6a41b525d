/*
 * Stand-in for the CBX ad SDK (com.cbx.cbxlib.ad; closed, not served; obfuscated names kept as the
 * adapter calls them).
 */
package com.cbx.cbxlib.ad;

public interface SplashADListener {
    /** presented */
    void a();

    void b();

    /** closed */
    void c();

    /** clicked */
    void d();

    /** loaded */
    void e();

    /** failed */
    void a(String message);
}
