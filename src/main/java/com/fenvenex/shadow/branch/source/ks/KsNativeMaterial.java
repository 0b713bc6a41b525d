package com.fenvenex.shadow.branch.source.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsNativeAd;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * One Kuaishou feed ad: video (type 5), one image (3) or an image group (4).
 */
public class KsNativeMaterial extends EmbeddedMaterial {
    private final KsNativeAd ad;
    private View videoView;

    public KsNativeMaterial(KsNativeAd ad) {
        super(toSettings(ad));
        this.ad = ad;
    }

    /** Stored as the other sources store them (see KsAdConfig): priority 2 for video, else 1. */
    private static AdSettings toSettings(KsNativeAd ad) {
        AdSettings settings = new KsAdConfig();
        settings.setPriority(ad.getMaterialType() == KsNativeAd.MATERIAL_TYPE_VIDEO ? 2 : 1);
        settings.setPlacement(ad.getAppName());
        settings.setToken(ad.getAdDescription());
        settings.setSlotId(ad.getAppIconUrl());
        settings.setWeight(ad.getVideoUrl());
        return settings;
    }

    @Override
    public int getMaterialType() {
        switch (ad.getMaterialType()) {
            case KsNativeAd.MATERIAL_TYPE_VIDEO:
                return 5;
            case KsNativeAd.MATERIAL_TYPE_SINGLE_IMAGE:
                return 3;
            case KsNativeAd.MATERIAL_TYPE_GROUP_IMAGE:
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        List<String> urls = ad.getImageUrlList();
        if (urls != null) {
            for (String url : urls) {
                images.add(new Image(url));
            }
        }
        return images;
    }

    @Override
    public View getTemplateMediaView(Context context) {
        if (getMaterialType() != 5) {
            return null;
        }
        if (videoView == null) {
            videoView = ad.getVideoView(context, true);
        }
        return videoView;
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedInteractionWrapper(this, listener));
        ad.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void a(View view, KsNativeAd ad) {
                AdLifecycleListener l = getListener();
                if (l != null) {
                    l.onResume2();
                }
            }

            @Override
            public void a(KsNativeAd ad) {
                destroy();
                AdLifecycleListener l = getListener();
                if (l != null) {
                    l.onPause2();
                }
            }
        });
    }

    @Override
    public void bindView(IMaterialView view) {
    }

    @Override
    public void loadImage2(ImageView imageView, int labelStyle) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdvType() {
        return 6;
    }

    @Override
    public boolean isDownload() {
        return ad.isDownloadApp();
    }

    @Override
    public String getMaterialId() {
        return ad.getECPM() + "";
    }
}
