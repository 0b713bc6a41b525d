/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/**
 * a(String) load failed, a() loaded, b() shown, c() clicked, d() left the app, e() full screen
 * shown, f() full screen closed, g() closed.
 */
public interface BannerAdListener {
    void a(String message);

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
