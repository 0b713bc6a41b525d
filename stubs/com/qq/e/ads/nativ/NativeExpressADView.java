/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * One native express ad: render() draws the creative; its exposure is its first attach to a
 * window.
 */
public class NativeExpressADView extends FrameLayout {
    private final JSONObject creative;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, JSONObject creative, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.creative = creative;
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.getWidth(), size.getHeight()));
    }

    public void render() {
        if (listener == null) {
            return;
        }
        if (creative.optString("title").isEmpty()) {
            listener.onRenderFail(this);
            return;
        }
        removeAllViews();
        addView(AdNetwork.creativeView(getContext(), creative, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        }));
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null && getChildCount() > 0) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
