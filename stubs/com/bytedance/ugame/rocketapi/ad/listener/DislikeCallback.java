/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import android.app.Activity;

public abstract class DislikeCallback {
    public DislikeCallback(Activity activity) {
    }

    /** an option was chosen */
    public abstract void a(int position, String value);

    public abstract void a();

    public abstract void b();
}
