/*
 * Stand-in for the 233 (Meta) game-center ad SDK (com.meta.android.mpg.cm; closed, not served;
 * obfuscated names kept as the adapter calls them). Its ads are served by the 233 host app, which is
 * not here: the stand-in reports an unsupported host version, and a show fails on the main thread.
 */
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.api.VideoAdCallback;

public class MetaAd {
    public static boolean isInSupportVersion() {
        return false;
    }

    public static void showVideoAd(Activity activity, int adId, final VideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a("version not support");
            }
        });
    }
}
