/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;

public interface VideoLoadListener {
    /** loaded */
    void a(ShowableAd ad);

    /** failed */
    void a(int code, String message);

    /** cached */
    void a();
}
