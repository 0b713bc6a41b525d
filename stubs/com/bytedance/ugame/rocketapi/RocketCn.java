/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi;

import android.view.View;

import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * The three loads ask the stand-in server for the code id's creative. A banner hands back its
 * rendered view (shown once attached); an interaction ad and a reward video hand back a
 * ShowableAd that shows in a dialog.
 */
public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    public void loadBannerAd(AdConfig config, final ExpressLoadListener loadListener,
            final ExpressInteractionListener interactionListener, final DislikeCallback dislikeCallback) {
        AdNetwork.request("rocket", config.codeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                loadListener.a(1);
                ShowableAd ad = new ShowableAd(creative, express(interactionListener));
                View view = ad.view(dislikeCallback.getActivity());
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        interactionListener.b(v, 2);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                interactionListener.a(view, 320, 80, ad);
            }

            @Override
            public void onNoFill(int code, String message) {
                loadListener.a(code, message);
            }
        });
    }

    public void loadInteractionAd(AdConfig config, final ExpressLoadListener loadListener,
            final ExpressInteractionListener interactionListener) {
        AdNetwork.request("rocket", config.codeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                loadListener.a(1);
                interactionListener.a(null, 350, 350, new ShowableAd(creative, express(interactionListener)));
            }

            @Override
            public void onNoFill(int code, String message) {
                loadListener.a(code, message);
            }
        });
    }

    public void loadRewardVideoAd(final AdConfig config, final VideoLoadListener loadListener,
            final VideoInteractionListener interactionListener) {
        AdNetwork.request("rocket", config.codeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                loadListener.a(new ShowableAd(creative, new ShowableAd.Events() {
                    @Override
                    public void shown(View view) {
                        interactionListener.a();
                    }

                    @Override
                    public void clicked(View view) {
                        interactionListener.b();
                    }

                    @Override
                    public void played() {
                        interactionListener.a(true, config.rewardAmount, config.rewardName);
                    }

                    @Override
                    public void closed(boolean played) {
                        if (!played) {
                            interactionListener.f();
                        }
                        interactionListener.c();
                    }
                }));
                loadListener.a();
            }

            @Override
            public void onNoFill(int code, String message) {
                loadListener.a(code, message);
            }
        });
    }

    /** An express ad's events: b(view, type) shown, a(view, type) clicked, a() dismissed. */
    private static ShowableAd.Events express(final ExpressInteractionListener listener) {
        return new ShowableAd.Events() {
            @Override
            public void shown(View view) {
                listener.b(view, 2);
            }

            @Override
            public void clicked(View view) {
                listener.a(view, 2);
            }

            @Override
            public void played() {
            }

            @Override
            public void closed(boolean played) {
                listener.a();
            }
        };
    }
}
