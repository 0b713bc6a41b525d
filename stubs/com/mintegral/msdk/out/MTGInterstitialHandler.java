/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.mintegral.msdk.g.b.a;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * The interstitial of a unit (obfuscated as g.b.c): b(listener), a() loads, e() shows the loaded
 * creative in a dialog whose dismissal closes it.
 */
public class MTGInterstitialHandler {
    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private a listener;
    private JSONObject creative;

    public MTGInterstitialHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void b(a listener) {
        this.listener = listener;
    }

    public void a() {
        creative = null;
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                if (listener != null) {
                    listener.b(placementId, unitId);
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

    public void e() {
        if (creative == null) {
            if (listener != null) {
                listener.b("no ad loaded");
            }
            return;
        }
        AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.c(placementId, unitId);
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.a(false);
                }
            }
        });
        creative = null;
        if (listener != null) {
            listener.a();
        }
    }
}
