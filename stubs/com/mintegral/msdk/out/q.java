/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * A native ad of a unit: a() loads its creative, g() is its container, d() draws the loaded
 * creative into the container (shown).
 */
public class q {
    private final String unitId;
    private final FrameLayout container;
    private y listener;
    private JSONObject creative;
    private JSONObject template;

    public q(Activity activity, String placementId, String unitId) {
        this.unitId = unitId;
        this.container = new FrameLayout(activity);
    }

    public void a(int width, int height) {
        container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public void a(MTGMultiStateEnum state) {
    }

    public void b(int closeType) {
    }

    public void a(int refreshType) {
    }

    public void a(JSONObject showTemplate) {
        template = showTemplate;
    }

    public FrameLayout g() {
        return container;
    }

    public void a(y listener) {
        this.listener = listener;
    }

    public void a() {
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.a(message);
                }
            }
        });
    }

    public void d() {
        if (creative == null) {
            return;
        }
        container.removeAllViews();
        container.addView(AdNetwork.creativeView(container.getContext(), creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.c();
                }
            }
        }));
        if (listener != null) {
            listener.b();
        }
    }
}
