/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

import adnet.AdNetwork;

/**
 * One native ad read from its creative (title, desc, icon, img, imgs, video, ecpmLevel). The
 * app draws it; its exposure is the bound container's first attach to a window, a click on a
 * bound click view is its click.
 */
public class NativeUnifiedADData {
    private final JSONObject creative;
    private NativeADEventListener listener;
    private boolean exposed;

    NativeUnifiedADData(JSONObject creative) {
        this.creative = creative;
    }

    public String getTitle() {
        return creative.optString("title");
    }

    public String getDesc() {
        return creative.optString("desc");
    }

    public String getIconUrl() {
        return creative.optString("icon");
    }

    public String getImgUrl() {
        return creative.optString("img");
    }

    public List<String> getImgList() {
        return AdNetwork.images(creative);
    }

    /** 2 for a video, 3 for three images, 1 otherwise. */
    public int getAdPatternType() {
        if (creative.optBoolean("video")) {
            return 2;
        }
        return getImgList().size() >= 3 ? 3 : 1;
    }

    public String getECPMLevel() {
        return creative.optString("ecpmLevel", null);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        AdNetwork.whenShown(container, new Runnable() {
            @Override
            public void run() {
                expose();
            }
        });
    }

    /** Plays the video in the view: here the creative drawn in it, a click on it is the ad's click. */
    public void bindMediaView(MediaView mediaView) {
        mediaView.removeAllViews();
        mediaView.addView(AdNetwork.creativeView(mediaView.getContext(), creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        }));
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }
}
