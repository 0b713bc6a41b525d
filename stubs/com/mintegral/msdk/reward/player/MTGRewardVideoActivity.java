/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.reward.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * The SDK's player of full-screen ads (reward and interstitial video), declared in the manifest as
 * the SDK's package brings it: play starts it in a new task, and it shows the creative in a dialog
 * over itself; the dialog's dismissal closes the ad and finishes it.
 */
public class MTGRewardVideoActivity extends Activity {
    private static JSONObject creative;
    private static View.OnClickListener onClick;
    private static DialogInterface.OnDismissListener onDismiss;

    public static void play(Context context, JSONObject creative, View.OnClickListener onClick,
                            DialogInterface.OnDismissListener onDismiss) {
        MTGRewardVideoActivity.creative = creative;
        MTGRewardVideoActivity.onClick = onClick;
        MTGRewardVideoActivity.onDismiss = onDismiss;
        context.startActivity(new Intent(context, MTGRewardVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DialogInterface.OnDismissListener closed = onDismiss;
        AdNetwork.showDialog(this, creative, onClick, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closed.onDismiss(dialog);
                finish();
            }
        });
    }
}
