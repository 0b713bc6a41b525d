/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * Banner view: once attached to a window it loads and draws the creative; it is shown when made
 * visible, clicked when pressed.
 */
public class AdView extends RelativeLayout {
    private final String placeId;
    private AdViewListener listener;
    private JSONObject creative;
    private boolean requested;
    private boolean shown;

    public AdView(Activity activity, String placeId) {
        super(activity);
        this.placeId = placeId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (requested) {
            return;
        }
        requested = true;
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(final JSONObject filled) {
                if (listener == null) {
                    return;
                }
                creative = filled;
                addView(AdNetwork.creativeView(getContext(), filled, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.b(filled);
                        }
                    }
                }));
                listener.a(AdView.this);
                exposeIfShown();
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.a(message);
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (!shown && creative != null && listener != null && isAttachedToWindow() && isShown()) {
            shown = true;
            listener.a(creative);
        }
    }

    public void destroy() {
        listener = null;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
