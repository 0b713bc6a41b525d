/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import org.json.JSONObject;

import adnet.AdNetwork;

public class RewardVideoAd {
    private final Context context;
    private final String placeId;
    private final RewardVideoAdListener listener;
    private JSONObject creative;

    public interface RewardVideoAdListener {
        /** shown */
        void a();

        /** closed, with the play progress */
        void a(float progress);

        /** failed */
        void a(String message);

        /** clicked */
        void b();

        /** video cached */
        void c();

        void d();

        void e();
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject filled) {
                creative = filled;
                listener.c();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message);
            }
        });
    }

    /**
     * Plays the video in a dialog on the context it was made with: shown, clicked when pressed,
     * closed when dismissed with the part of its duration (ms, 5000 by default) played.
     */
    public void show() {
        final long duration = creative.optLong("duration", 5000);
        final long start = SystemClock.uptimeMillis();
        AdNetwork.showDialog(context, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.a(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) Math.max(1, duration)));
            }
        });
        listener.a();
    }
}
