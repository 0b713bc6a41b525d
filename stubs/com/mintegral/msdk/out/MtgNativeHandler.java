/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adnet.AdNetwork;

/**
 * Native ad request of one unit: a() delivers the unit's creative as a one-campaign list. Once
 * registered, the views' first attach to a window is the ad's impression, a click on a click view
 * its click, both told to the load listener.
 */
public class MtgNativeHandler {
    private final String unitId;
    private z.b loadListener;
    private boolean shown;

    public MtgNativeHandler(Map<String, Object> settings, Context context) {
        unitId = String.valueOf(settings.get("unit_id"));
    }

    /** The settings of a unit, to which the caller adds its own. */
    public static Map<String, Object> a(String placementId, String unitId) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("placement_id", placementId);
        settings.put("unit_id", unitId);
        return settings;
    }

    public void a(z.b listener) {
        loadListener = listener;
    }

    public void a(z.c listener) {
    }

    public void a() {
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (loadListener != null) {
                    loadListener.a(Collections.singletonList(new Campaign(creative)), 0);
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (loadListener != null) {
                    loadListener.a(message);
                }
            }
        });
    }

    public void registerView(View view, List<View> clickViews, final Campaign campaign) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadListener != null) {
                    loadListener.a(campaign);
                }
            }
        };
        for (View clickView : clickViews) {
            clickView.setOnClickListener(onClick);
        }
        AdNetwork.whenShown(view, new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private void show() {
        if (!shown && loadListener != null) {
            shown = true;
            loadListener.a(0);
        }
    }
}
