/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.vo.XAdInstanceInfo;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Loads on construction and draws the creative in the container: presented, clicked when pressed,
 * dismissed after the creative's duration (ms, 4200 by default) unless destroyed first.
 */
public class SplashAd {
    private final Prod a = new Prod();
    private boolean destroyed;

    /** The loaded ad; the adapters read its "d" by name. */
    static class Prod {
        private XAdInstanceInfo d = new XAdInstanceInfo();
    }

    public SplashAd(Activity activity, final ViewGroup container, final SplashLpCloseListener listener, String placeId,
            boolean canClick, Object requestParameters, int timeout, boolean displayDownloadInfo, boolean popDialogIfDl) {
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (destroyed) {
                    return;
                }
                a.d = new XAdInstanceInfo(creative);
                container.addView(AdNetwork.creativeView(container.getContext(), creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.e();
                    }
                }));
                listener.b();
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.c();
                        }
                    }
                }, creative.optLong("duration", 4200));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
