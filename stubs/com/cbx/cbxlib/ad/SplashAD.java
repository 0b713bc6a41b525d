/*
 * Stand-in for the CBX ad SDK (com.cbx.cbxlib.ad; closed, not served; obfuscated names kept as the
 * adapter calls them). Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.cbx.cbxlib.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Asks for the slot's creative at once and shows it in the container: loaded, presented, clicked
 * when pressed, dismissed after the creative's duration (ms, 5000 by default).
 */
public class SplashAD {
    public SplashAD(Activity activity, final ViewGroup container, String posId, final SplashADListener listener, int timeout) {
        AdNetwork.request("cbx", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                listener.e();
                container.removeAllViews();
                container.addView(AdNetwork.creativeView(container.getContext(), creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.d();
                    }
                }));
                listener.a();
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.c();
                    }
                }, creative.optLong("duration", 5000));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message);
            }
        });
    }
}
