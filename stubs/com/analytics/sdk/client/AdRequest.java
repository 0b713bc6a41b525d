/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.analytics.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.analytics.sdk.client.banner.BannerAdListener;
import com.analytics.sdk.client.feedlist.FeedListNativeAdListener;
import com.analytics.sdk.client.interstitial.InterstitialAdListener;
import com.analytics.sdk.client.splash.SplashAdListener;
import com.analytics.sdk.client.video.RewardVideoAdListener3;

/** One ad request, built with its code id; each load answers "no fill". */
public class AdRequest {
    static final int NO_FILL = 50001;
    static final String NO_FILL_MESSAGE = "no fill (ad SDK stand-in)";

    private final String codeId;
    private boolean recycled;

    AdRequest(Builder builder) {
        codeId = builder.codeId;
    }

    public void loadBannerAd(final BannerAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(noFill());
            }
        });
    }

    public void loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(noFill());
            }
        });
    }

    public void loadInterstitialAd(final InterstitialAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(noFill());
            }
        });
    }

    public void loadRewardVideoAd(final RewardVideoAdListener3 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(noFill());
            }
        });
    }

    public void loadSplashAd(final SplashAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(noFill());
            }
        });
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    private static AdError noFill() {
        return new AdError(NO_FILL, NO_FILL_MESSAGE);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        String codeId;

        public Builder(Context context) {
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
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
