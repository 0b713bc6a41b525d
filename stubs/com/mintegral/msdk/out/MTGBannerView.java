/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * a() loads the unit's creative into the view, with a close mark when allowed; b() releases it.
 */
public class MTGBannerView extends FrameLayout {
    private String unitId;
    private boolean allowClose;
    private int refreshSeconds;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshSeconds = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Slot.load(unitId, new AdNetwork.Callback() {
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
                            listener.c();
                        }
                    }
                }));
                if (allowClose) {
                    TextView close = new TextView(getContext());
                    close.setText("×");
                    close.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAllViews();
                            if (listener != null) {
                                listener.g();
                            }
                        }
                    });
                    addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.END));
                }
                listener.a();
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.a(message);
                }
            }
        });
    }

    public void b() {
        removeAllViews();
        listener = null;
    }
}
