/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Loads a creative of a unit once the SDK is started, and plays a full-screen one in the SDK's own
 * activity, whichever activity of the app is on top.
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

    /** The creative played in MTGRewardVideoActivity; false when the SDK has no application to start it from. */
    static boolean show(JSONObject creative, View.OnClickListener onClick, DialogInterface.OnDismissListener onDismiss) {
        Context application = MIntegralSDK.application();
        if (application == null) {
            return false;
        }
        MTGRewardVideoActivity.play(application, creative, onClick, onDismiss);
        return true;
    }
}
