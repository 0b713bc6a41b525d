/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou") and answers on the main
 * thread with one ad (KsCreative), or with the server's "no fill".
 */
package com.kwad.sdk.api;

import org.json.JSONObject;

import java.util.Collections;

import adnet.AdNetwork;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
            AdNetwork.request("kuaishou", String.valueOf(scene.posId), new AdNetwork.Callback() {
                @Override
                public void onFill(JSONObject creative) {
                    listener.a(Collections.<KsNativeAd>singletonList(new KsCreative(creative)));
                }

                @Override
                public void onNoFill(int code, String message) {
                    listener.a(code, message);
                }
            });
        }

        @Override
        public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
            AdNetwork.request("kuaishou", String.valueOf(scene.posId), new AdNetwork.Callback() {
                @Override
                public void onFill(JSONObject creative) {
                    listener.a(Collections.<KsDrawAd>singletonList(new KsCreative(creative)));
                }

                @Override
                public void onNoFill(int code, String message) {
                    listener.a(code, message);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
            AdNetwork.request("kuaishou", String.valueOf(scene.posId), new AdNetwork.Callback() {
                @Override
                public void onFill(JSONObject creative) {
                    listener.a(Collections.<KsRewardVideoAd>singletonList(new KsCreative(creative)));
                }

                @Override
                public void onNoFill(int code, String message) {
                    listener.a(code, message);
                }
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
            AdNetwork.request("kuaishou", String.valueOf(scene.posId), new AdNetwork.Callback() {
                @Override
                public void onFill(JSONObject creative) {
                    listener.a(new KsCreative(creative));
                }

                @Override
                public void onNoFill(int code, String message) {
                    listener.a(code, message);
                }
            });
        }
    };

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
