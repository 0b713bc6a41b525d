/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them): one ad read from the creative the stand-in ad
 * server lists for the code id (adnet.AdNetwork). Its members give the creative's values (title,
 * desc, icon, img, imgs, video, download); it is drawn as adnet.AdNetwork draws a creative.
 */
package com.analytics.sdk.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.analytics.sdk.client.media.MediaAdView;
import com.analytics.sdk.client.media.NativeAdMediaListener;
import com.analytics.sdk.client.video.RewardAdController;
import com.analytics.sdk.client.video.RewardVideoAdListener3;

import org.json.JSONObject;

import java.util.List;

import adnet.AdNetwork;

/**
 * A feed ad (shown when its view is attached to a window, clicked when a click view is pressed)
 * and the controller of a reward video, which plays in a dialog: shown, clicked when pressed,
 * finished once shown for the creative's duration (ms, 5000 by default), closed when dismissed.
 */
class JuheAd implements NativeAdData, RewardAdController, AdController {
    private final JSONObject creative;
    private RewardVideoAdListener3 rewardListener;

    JuheAd(JSONObject creative) {
        this.creative = creative;
    }

    JuheAd(JSONObject creative, RewardVideoAdListener3 rewardListener) {
        this(creative);
        this.rewardListener = rewardListener;
    }

    @Override
    public boolean showAd(Activity activity) {
        final Dialog dialog = AdNetwork.showDialog(activity, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardListener.a();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                rewardListener.e();
            }
        });
        rewardListener.b();
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    rewardListener.f();
                }
            }
        }, creative.optLong("duration", 5000));
        return true;
    }

    @Override
    public String getTitle() {
        return creative.optString("title");
    }

    @Override
    public String getDesc() {
        return creative.optString("desc");
    }

    @Override
    public List<String> getImageList() {
        return AdNetwork.images(creative);
    }

    @Override
    public String getImageUrl() {
        return creative.optString("img");
    }

    @Override
    public String getIconUrl() {
        return creative.optString("icon");
    }

    @Override
    public boolean isVideoAd() {
        return creative.optBoolean("video");
    }

    @Override
    public boolean isAppAd() {
        return creative.optBoolean("download");
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public View bindView(ViewGroup parent, View adChoicesView, FrameLayout.LayoutParams adChoicesParams,
            List<View> clickViews, View closeView, final NativeAdListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.b();
                }
            });
        }
        AdNetwork.whenShown(parent, new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
        return parent;
    }

    @Override
    public void bindMediaView(MediaAdView mediaView, VideoSettings settings, NativeAdMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(AdNetwork.creativeView(mediaView.getContext(), creative, null));
    }

    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void attach(Dialog dialog) {
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /** The video is the creative itself: nothing to cache. */
    @Override
    public void load(final AdLoadListener listener) {
        AdNetwork.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        }, 0);
    }
}
