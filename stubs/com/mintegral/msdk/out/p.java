/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;

import java.util.Map;

import adnet.AdNetwork;

/**
 * Interstitial video unit (its settings name it under "unit_id"): a() loads its creative, c()
 * shows it in a dialog whose dismissal closes it.
 */
public class p {
    private final String unitId;
    private l listener;
    private JSONObject creative;

    public p(Context context, Map<String, Object> settings) {
        unitId = String.valueOf(settings.get("unit_id"));
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
        creative = null;
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                listener.a();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message);
            }
        });
    }

    public void c() {
        JSONObject shown = creative;
        creative = null;
        if (shown == null || !Slot.show(shown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.d();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.c();
            }
        })) {
            listener.b("no ad to show");
            return;
        }
        listener.b();
    }
}
