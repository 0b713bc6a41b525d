/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.mintegral.msdk.MIntegralSDK;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Loads a creative of a unit once the SDK is started, and shows a full-screen one in a dialog over
 * the app's current activity.
 */
public final class Slot {
    private Slot() {
    }

    public static void load(String unitId, AdNetwork.Callback callback) {
        if (!MIntegralSDK.isStarted()) {
            callback.onNoFill(-1, "Mintegral SDK not initialized");
            return;
        }
        AdNetwork.request("mintegral", unitId, callback);
    }

    /** The creative in a dialog over the resumed activity; false when there is none. */
    static boolean show(JSONObject creative, View.OnClickListener onClick, DialogInterface.OnDismissListener onDismiss) {
        Activity activity = MIntegralSDK.resumedActivity();
        if (activity == null) {
            return false;
        }
        AdNetwork.showDialog(activity, creative, onClick, onDismiss);
        return true;
    }
}
