/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Reward video unit: a() loads its creative, c() tells whether one is loaded, a(rewardId) shows it
 * in a dialog; shown for its duration (ms, 5000 by default) it is complete, and closing the dialog
 * closes the ad, complete or not.
 */
public class r {
    private final String unitId;
    private ae listener;
    private JSONObject creative;

    public r(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void a(ae listener) {
        this.listener = listener;
    }

    public void a() {
        creative = null;
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                listener.a(unitId, "");
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message);
            }
        });
    }

    public boolean c() {
        return creative != null;
    }

    public void a(String rewardId) {
        final JSONObject shown = creative;
        final boolean[] complete = new boolean[1];
        creative = null;
        if (shown == null || !Slot.show(shown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.c(unitId, "");
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.a(complete[0], rewardId, 1);
            }
        })) {
            listener.b("no ad to show");
            return;
        }
        listener.a();
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                complete[0] = true;
            }
        }, shown.optLong("duration", 5000));
    }
}
