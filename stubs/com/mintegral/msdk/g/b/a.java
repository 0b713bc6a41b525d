/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.g.b;

/**
 * Interstitial events: b(String, String) loaded, a(String) load failed, a(String, String)
 * resource loaded, a() shown, a(boolean) closed, a(boolean, int) reward, b(String) show failed,
 * c(String, String) clicked, d/e(String, String) end card shown / video completed.
 */
public interface a {
    void b(String placementId, String unitId);

    void a(String message);

    void a(String placementId, String unitId);

    void a();

    void a(boolean media);

    void a(boolean isReward, int reward);

    void b(String message);

    void c(String placementId, String unitId);

    void d(String placementId, String unitId);

    void e(String placementId, String unitId);
}
