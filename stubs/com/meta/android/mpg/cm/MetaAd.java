/*
 * Stand-in for the 233 (Meta) game-center ad SDK (com.meta.android.mpg.cm; closed, not served;
 * obfuscated names kept as the adapter calls them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.meta.android.mpg.cm.api.VideoAdCallback;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * showVideoAd asks for the ad id's creative and plays it in a dialog: shown, clicked when pressed;
 * closing the dialog before the creative's duration (ms, 5000 by default) is a skip, then the ad
 * closes.
 */
public class MetaAd {
    public static boolean isInSupportVersion() {
        return true;
    }

    public static void showVideoAd(final Activity activity, int adId, final VideoAdCallback callback) {
        AdNetwork.request("233", String.valueOf(adId), new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                final boolean[] played = new boolean[1];
                AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.d();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (!played[0]) {
                            callback.b();
                        }
                        callback.a(true);
                    }
                });
                callback.a();
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        played[0] = true;
                    }
                }, creative.optLong("duration", 5000));
            }

            @Override
            public void onNoFill(int code, String message) {
                callback.a(message);
            }
        });
    }
}
