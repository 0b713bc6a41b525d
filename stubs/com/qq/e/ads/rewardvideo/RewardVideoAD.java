/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Plays the loaded creative in a dialog: it is drawn there for its duration (ms, 5000 by default),
 * which earns the reward; closing the dialog closes the ad, rewarded or not.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private JSONObject creative;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        creative = null;
        AdNetwork.request("gdt", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                listener.onADLoad();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(new AdError(code, message));
            }
        });
    }

    public String getECPMLevel() {
        return creative == null ? null : creative.optString("ecpmLevel", null);
    }

    public void showAD(Activity activity) {
        if (creative == null) {
            listener.onError(new AdError(4014, "no ad loaded"));
            return;
        }
        final Dialog dialog = AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        listener.onADExpose();
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    listener.onReward();
                }
            }
        }, creative.optLong("duration", 5000));
    }
}
