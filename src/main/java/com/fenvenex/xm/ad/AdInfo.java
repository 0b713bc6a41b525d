package com.fenvenex.xm.ad;

import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.xm.NativeAd;
import com.fenvenex.xm.download.AdCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * A DSP ad as a native ad (the interstitial's shape): the host lays out its views and registers
 * them here. getDetail gives the app details (label, icon, rating, download state).
 */
public class AdInfo extends com.fenvenex.xm.dispatch.AdInfo implements NativeAd {

    public AdInfo(JSONObject json, AdConfig adConfig) {
        super(json, adConfig);
    }

    public AdInfo getDetail() {
        return this;
    }

    public String getLabelUrl() {
        return getLabel();
    }

    public void setDownloadListener(AdCallback callback) {
        setDownloadCallback(callback);
    }

    /**
     * Reports the show once the container is laid out, and a click on any clickable or creative
     * view (the creative views report onCreativeClicked).
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews,
                                           final List<View> creativeViews, final AdInteractionListener listener) {
        container.post(new Runnable() {
            @Override
            public void run() {
                reportShow(container.getWidth(), container.getHeight());
                if (listener != null) {
                    listener.onAdShow(AdInfo.this);
                }
            }
        });
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(null);
                if (listener == null) {
                    return;
                }
                if (creativeViews != null && creativeViews.contains(v)) {
                    listener.onCreativeClicked(v, AdInfo.this);
                } else {
                    listener.onAdClicked(v, AdInfo.this);
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(onClick);
            }
        }
    }
}
