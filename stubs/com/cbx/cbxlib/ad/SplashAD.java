/*
 * Stand-in for the CBX ad SDK (com.cbx.cbxlib.ad; closed, not served; obfuscated names kept as the
 * adapter calls them). Ad services are not rebuilt: the splash request answers "no fill" on the main
 * thread.
 */
package com.cbx.cbxlib.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, String posId, final SplashADListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a("no fill (ad SDK stand-in)");
            }
        });
    }
}
