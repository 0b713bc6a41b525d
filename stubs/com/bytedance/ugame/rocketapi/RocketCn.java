/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.bytedance.ugame.rocketapi;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener;

public class RocketCn {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MESSAGE = "no fill (ad SDK stand-in)";
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    public void loadBannerAd(AdConfig config, ExpressLoadListener loadListener,
            ExpressInteractionListener interactionListener, DislikeCallback dislikeCallback) {
        noFill(loadListener);
    }

    public void loadInteractionAd(AdConfig config, ExpressLoadListener loadListener,
            ExpressInteractionListener interactionListener) {
        noFill(loadListener);
    }

    public void loadRewardVideoAd(AdConfig config, final VideoLoadListener loadListener,
            VideoInteractionListener interactionListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadListener.a(NO_FILL, NO_FILL_MESSAGE);
            }
        });
    }

    private static void noFill(final ExpressLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadListener.a(NO_FILL, NO_FILL_MESSAGE);
            }
        });
    }
}
