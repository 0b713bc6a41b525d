/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk), which is not served: called members only. Ads
 * come from the stand-in ad server through adnet.AdNetwork.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetwork;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Activity activity;

    TTAdNative(Activity activity) {
        this.activity = activity;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        AdNetwork.request("toutiao", slot.codeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(activity, slot, creative));
                listener.onNativeExpressAdLoad(ads);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /** The answer must come within timeoutMillis, or the load times out. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        final boolean[] done = new boolean[1];
        AdNetwork.request("toutiao", slot.codeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (!done[0]) {
                    done[0] = true;
                    listener.onSplashAdLoad(new TTSplashAd(activity, creative));
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (!done[0]) {
                    done[0] = true;
                    listener.onError(code, message);
                }
            }
        });
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    listener.onTimeout();
                }
            }
        }, timeoutMillis);
    }
}
