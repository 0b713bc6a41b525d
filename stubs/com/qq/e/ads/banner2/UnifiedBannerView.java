/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import adnet.AdNetwork;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        AdNetwork.request("gdt", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (listener == null) {
                    return;
                }
                removeAllViews();
                addView(AdNetwork.creativeView(getContext(), creative, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                }));
                listener.onADReceive();
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.onNoAD(new AdError(code, message));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onADExposure();
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
