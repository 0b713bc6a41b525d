/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.vo.XAdInstanceInfo;

/** Interstitial; the adapters read field "c", then its field "d", by name. */
public class InterstitialAd {
    private final Prod c = new Prod();
    private InterstitialAdListener listener;

    static class Prod {
        private XAdInstanceInfo d = new XAdInstanceInfo();
    }

    public InterstitialAd(Context context, String placeId) {
    }

    public InterstitialAd(Context context, AdSize size, String placeId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(NoFill.MESSAGE);
                }
            }
        });
    }

    public void loadAdForVideoApp(int width, int height) {
        loadAd();
    }

    public void showAd(Activity activity) {
    }

    public void showAdInParentForVideoApp(Activity activity, RelativeLayout parent) {
    }
}
