/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.vo.XAdInstanceInfo;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Loads the creative; shows it in a dialog (exposed when shown, clicked when pressed, closed when
 * dismissed) or in the given parent.
 */
public class InterstitialAd {
    private final Prod c = new Prod();
    private final String placeId;
    private InterstitialAdListener listener;
    private JSONObject creative;

    /** The loaded ad; the adapters read its "d" by name. */
    static class Prod {
        private XAdInstanceInfo d = new XAdInstanceInfo();
    }

    public InterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public InterstitialAd(Context context, AdSize size, String placeId) {
        this.placeId = placeId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                c.d = new XAdInstanceInfo(filled);
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.a(message);
                }
            }
        });
    }

    public void loadAdForVideoApp(int width, int height) {
        loadAd();
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(creativeView(activity));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.c();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.a(this);
        }
    }

    public void showAdInParentForVideoApp(Activity activity, RelativeLayout parent) {
        parent.addView(creativeView(activity));
        if (listener != null) {
            listener.a(this);
        }
    }

    private View creativeView(Context context) {
        return AdNetwork.creativeView(context, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b();
                }
            }
        });
    }
}
