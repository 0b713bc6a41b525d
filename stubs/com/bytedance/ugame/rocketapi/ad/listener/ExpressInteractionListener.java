/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import android.view.View;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;

public interface ExpressInteractionListener {
    /** dismissed */
    void a();

    /** rendered */
    void a(View view, float width, float height, ShowableAd ad);

    /** clicked */
    void a(View view, int type);

    /** render failed */
    void a(View view, String message, int code);

    /** shown */
    void b(View view, int type);
}
