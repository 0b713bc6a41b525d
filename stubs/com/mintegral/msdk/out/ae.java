/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

/**
 * Reward video callbacks: a(unitId, s) loaded, a(String) load failed, a() shown, b(String) show
 * failed, c(unitId, s) clicked, a(complete, rewardName, amount) closed.
 */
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
