/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them): one ad read from the creative the stand-in ad server lists for the
 * scene's posId (adnet.AdNetwork). Its members give the creative's values (title, desc, appName,
 * icon, img, imgs, video, ecpm, download); it is drawn as adnet.AdNetwork draws a creative.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

import adnet.AdNetwork;

/**
 * The reward video plays in a dialog (shown, then clicked, then closed when dismissed); the
 * native, draw and splash ads are views shown when attached to a window and clicked when pressed.
 */
class KsCreative implements KsRewardVideoAd, KsNativeAd, KsDrawAd, KsSplashScreenAd {
    private final JSONObject creative;
    private RewardAdInteractionListener rewardListener;
    private KsDrawAd.AdInteractionListener drawListener;

    KsCreative(JSONObject creative) {
        this.creative = creative;
    }

    @Override
    public int getECPM() {
        return creative.optInt("ecpm");
    }

    @Override
    public void setBidEcpm(int ecpm) {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        final RewardAdInteractionListener listener = rewardListener;
        AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.b();
            }
        });
        listener.d();
    }

    @Override
    public String getAdDescription() {
        return creative.optString("desc");
    }

    @Override
    public String getAppName() {
        return creative.optString("appName");
    }

    @Override
    public String getAppIconUrl() {
        return creative.optString("icon");
    }

    @Override
    public int getMaterialType() {
        if (creative.optBoolean("video")) {
            return MATERIAL_TYPE_VIDEO;
        }
        return getImageUrlList().size() >= 3 ? MATERIAL_TYPE_GROUP_IMAGE : MATERIAL_TYPE_SINGLE_IMAGE;
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> urls = AdNetwork.images(creative);
        if (urls.isEmpty() && creative.has("img")) {
            urls.add(creative.optString("img"));
        }
        return urls;
    }

    @Override
    public String getVideoUrl() {
        return creative.optString("videoUrl", null);
    }

    @Override
    public boolean isDownloadApp() {
        return creative.optBoolean("download");
    }

    @Override
    public View getVideoView(Context context, boolean muted) {
        return AdNetwork.creativeView(context, creative, null);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final KsNativeAd.AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(v, KsCreative.this);
                }
            });
        }
        AdNetwork.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.a(KsCreative.this);
            }
        });
    }

    @Override
    public View getDrawView(Context context) {
        View view = AdNetwork.creativeView(context, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawListener != null) {
                    drawListener.a();
                }
            }
        });
        AdNetwork.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (drawListener != null) {
                    drawListener.b();
                }
            }
        });
        return view;
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        drawListener = listener;
    }

    /** The splash as a fragment: pressed is its click, it closes after its duration (ms, 5000 by default). */
    @Override
    public Fragment getFragment(final SplashScreenAdInteractionListener listener) {
        return new SplashFragment(creative, listener);
    }

    public static class SplashFragment extends Fragment {
        private final JSONObject creative;
        private final SplashScreenAdInteractionListener listener;

        SplashFragment(JSONObject creative, SplashScreenAdInteractionListener listener) {
            this.creative = creative;
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            AdNetwork.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        listener.b();
                    }
                }
            }, creative.optLong("duration", 5000));
            return AdNetwork.creativeView(inflater.getContext(), creative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a();
                }
            });
        }
    }
}
