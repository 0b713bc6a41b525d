/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: a load asks the
 * stand-in ad server for the creative of the code id (adnet.AdNetwork, network "juhe") and answers
 * on the main thread, or with the server's "no fill".
 */
package com.analytics.sdk.client;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.sdk.client.banner.BannerAdListener;
import com.analytics.sdk.client.feedlist.FeedListNativeAdListener;
import com.analytics.sdk.client.interstitial.InterstitialAdListener;
import com.analytics.sdk.client.splash.SplashAdListener;
import com.analytics.sdk.client.video.RewardVideoAdListener3;

import org.json.JSONObject;

import java.util.Collections;

import adnet.AdNetwork;

/**
 * Banner and splash are drawn in the given container (the banner shown once attached, the splash
 * closing after the creative's duration, ms, 5000 by default), the interstitial in a dialog whose
 * dismissal closes it, the reward video through its controller (JuheAd), feeds as NativeAdData.
 */
public class AdRequest {
    private final Context context;
    private final String codeId;
    private final ViewGroup container;
    private boolean recycled;

    AdRequest(Builder builder) {
        context = builder.context;
        codeId = builder.codeId;
        container = builder.container;
    }

    /** A request's answer: a no fill goes to failed as an AdError. */
    private abstract static class Fill implements AdNetwork.Callback {
        abstract void failed(AdError error);

        @Override
        public void onNoFill(int code, String message) {
            failed(new AdError(code, message));
        }
    }

    public void loadBannerAd(final BannerAdListener listener) {
        AdNetwork.request("juhe", codeId, new Fill() {
            @Override
            public void onFill(JSONObject creative) {
                container.addView(AdNetwork.creativeView(container.getContext(), creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                }));
                AdNetwork.whenShown(container, new Runnable() {
                    @Override
                    public void run() {
                        listener.b();
                    }
                });
            }

            @Override
            void failed(AdError error) {
                listener.a(error);
            }
        });
    }

    public void loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        AdNetwork.request("juhe", codeId, new Fill() {
            @Override
            public void onFill(JSONObject creative) {
                listener.a(Collections.<NativeAdData>singletonList(new JuheAd(creative)));
            }

            @Override
            void failed(AdError error) {
                listener.a(error);
            }
        });
    }

    public void loadInterstitialAd(final InterstitialAdListener listener) {
        AdNetwork.request("juhe", codeId, new Fill() {
            @Override
            public void onFill(JSONObject creative) {
                listener.a(new JuheAd(creative));
                AdNetwork.showDialog(context, creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        listener.d();
                    }
                });
                listener.b();
            }

            @Override
            void failed(AdError error) {
                listener.a(error);
            }
        });
    }

    public void loadRewardVideoAd(final RewardVideoAdListener3 listener) {
        AdNetwork.request("juhe", codeId, new Fill() {
            @Override
            public void onFill(JSONObject creative) {
                listener.a(new JuheAd(creative, listener));
            }

            @Override
            void failed(AdError error) {
                listener.a(error);
            }
        });
    }

    public void loadSplashAd(final SplashAdListener listener) {
        AdNetwork.request("juhe", codeId, new Fill() {
            @Override
            public void onFill(JSONObject creative) {
                container.addView(AdNetwork.creativeView(container.getContext(), creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                }));
                listener.b();
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.d();
                    }
                }, creative.optLong("duration", 5000));
            }

            @Override
            void failed(AdError error) {
                listener.a(error);
            }
        });
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    public static class Builder {
        final Context context;
        String codeId;
        ViewGroup container;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder appendParameter(String key, int value) {
            return this;
        }

        public Builder setAdRequestCount(int count) {
            return this;
        }

        public Builder setVideoSettings(VideoSettings settings) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            return this;
        }

        public Builder setOnlyLoadData(boolean onlyData) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
