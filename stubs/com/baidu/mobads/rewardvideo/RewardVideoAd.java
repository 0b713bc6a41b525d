/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import com.baidu.mobads.NoFill;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;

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
        this.listener = listener;
    }

    public void load() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.a(NoFill.MESSAGE);
            }
        });
    }

    public void show() {
    }
}
