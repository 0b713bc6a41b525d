/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Shows the loaded creative in a dialog; closing the dialog closes the ad.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private JSONObject creative;
    private Dialog dialog;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** 2 for a video creative, 1 otherwise. */
    public int getAdPatternType() {
        return creative != null && creative.optBoolean("video") ? 2 : 1;
    }

    public void loadAD() {
        creative = null;
        AdNetwork.request("gdt", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                if (listener != null) {
                    creative = filled;
                    listener.onADReceive();
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.onNoAD(new AdError(code, message));
                }
            }
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (creative == null || listener == null) {
            return;
        }
        dialog = AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public String getECPMLevel() {
        return creative == null ? null : creative.optString("ecpmLevel", null);
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
        close();
    }
}
