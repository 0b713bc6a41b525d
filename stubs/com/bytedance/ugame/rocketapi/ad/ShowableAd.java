/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.bytedance.ugame.rocketapi.ad;

import android.app.Activity;

/** A loaded ad that can be shown once. */
public class ShowableAd {
    private boolean shown;

    public boolean hasShown() {
        return shown;
    }

    public void show(Activity activity) {
        shown = true;
    }
}
