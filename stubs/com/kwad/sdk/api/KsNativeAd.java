/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou").
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One self-rendered feed ad. */
public interface KsNativeAd {
    int MATERIAL_TYPE_VIDEO = 1;
    int MATERIAL_TYPE_SINGLE_IMAGE = 2;
    int MATERIAL_TYPE_GROUP_IMAGE = 3;

    interface AdInteractionListener {
        /** clicked */
        void a(View view, KsNativeAd ad);

        /** shown */
        void a(KsNativeAd ad);
    }

    String getAdDescription();

    String getAppName();

    String getAppIconUrl();

    int getMaterialType();

    /** image URLs, in order */
    List<String> getImageUrlList();

    String getVideoUrl();

    boolean isDownloadApp();

    int getECPM();

    View getVideoView(Context context, boolean muted);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);
}
