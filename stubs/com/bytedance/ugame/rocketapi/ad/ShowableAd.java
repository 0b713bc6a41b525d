/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * A loaded ad that can be shown once: its creative in a dialog, played once shown for its duration
 * (ms, 5000 by default); closing the dialog closes the ad, played or not.
 */
public class ShowableAd {
    /** What the ad tells its listeners. */
    public interface Events {
        void shown(View view);

        void clicked(View view);

        void played();

        void closed(boolean played);
    }

    private final JSONObject creative;
    private final Events events;
    private boolean shown;

    public ShowableAd(JSONObject creative, Events events) {
        this.creative = creative;
        this.events = events;
    }

    public boolean hasShown() {
        return shown;
    }

    /** The creative's view; a press on it is a click. */
    public View view(Context context) {
        return AdNetwork.creativeView(context, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.clicked(v);
            }
        });
    }

    public void show(Activity activity) {
        shown = true;
        final boolean[] played = new boolean[1];
        final Dialog dialog = new Dialog(activity);
        View view = view(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.closed(played[0]);
            }
        });
        dialog.show();
        events.shown(view);
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    played[0] = true;
                    events.played();
                }
            }
        }, creative.optLong("duration", 5000));
    }
}
