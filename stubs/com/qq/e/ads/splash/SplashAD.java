/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Shows the creative in the container for five seconds, then dismisses; a click on the creative
 * is the ad's click.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdNetwork.request("gdt", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
                container.removeAllViews();
                container.addView(AdNetwork.creativeView(activity, creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }));
                listener.onADPresent();
                listener.onADExposure();
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed) {
                            dismissed = true;
                            container.removeAllViews();
                            listener.onADDismissed();
                        }
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }
}
