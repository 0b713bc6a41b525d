/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/**
 * Splash show: a(String) failed, a() shown, b() clicked, a(int) dismissed (1 skipped, 2 time
 * over), a(long) tick.
 */
public interface u {
    void a(String message);

    void a();

    void b();

    void a(int type);

    void a(long millisUntilFinished);
}
