/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: a load asks the
 * stand-in ad server for the creative of the code id (adnet.AdNetwork, network "juhe").
 */
package com.analytics.sdk.client;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.analytics.sdk.client.media.MediaAdView;
import com.analytics.sdk.client.media.NativeAdMediaListener;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDesc();

    List<String> getImageList();

    String getImageUrl();

    String getIconUrl();

    boolean isVideoAd();

    boolean isAppAd();

    void pauseVideo();

    void resumeVideo();

    void resume();

    void stopVideo();

    View bindView(ViewGroup parent, View adChoicesView, FrameLayout.LayoutParams adChoicesParams,
            List<View> clickViews, View closeView, NativeAdListener listener);

    void bindMediaView(MediaAdView mediaView, VideoSettings settings, NativeAdMediaListener listener);

    void attach(Activity activity);

    void attach(Dialog dialog);

    int getAppStatus();

    int getProgress();

    void load(AdLoadListener listener);
}
