/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import android.app.Activity;

/** The dislike menu of an express ad, in the activity it shows in. */
public abstract class DislikeCallback {
    private final Activity activity;

    public DislikeCallback(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** an option was chosen */
    public abstract void a(int position, String value);

    public abstract void a();

    public abstract void b();
}
