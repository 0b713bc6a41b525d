/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/**
 * Splash load: a(int) loaded, a(String, int) failed.
 */
public interface t {
    void a(int requestType);

    void a(String message, int requestType);
}
