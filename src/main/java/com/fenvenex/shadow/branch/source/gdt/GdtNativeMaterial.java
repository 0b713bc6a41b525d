package com.fenvenex.shadow.branch.source.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * One GDT feed ad: video (type 5), three images (4) or one image (3).
 */
public class GdtNativeMaterial extends EmbeddedMaterial {
    private final NativeUnifiedADData ad;
    private MediaView mediaView;

    public GdtNativeMaterial(NativeUnifiedADData ad) {
        super(NativeAdParser.parseNativeAd(ad));
        this.ad = ad;
    }

    @Override
    public int getMaterialType() {
        switch (ad.getAdPatternType()) {
            case 2:
                return 5;
            case 3:
                return 4;
            case 1:
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        if (!TextUtils.isEmpty(ad.getImgUrl())) {
            images.add(new Image(ad.getImgUrl()));
        } else if (ad.getImgList() != null) {
            for (String url : ad.getImgList()) {
                images.add(new Image(url));
            }
        }
        return images;
    }

    /** A video (or draw video, type 15) plays in the SDK's MediaView, made once per material. */
    @Override
    public View getTemplateMediaView(Context context) {
        if (getMaterialType() != 5 && getMaterialType() != 15) {
            return null;
        }
        if (mediaView == null) {
            mediaView = new MediaView(context);
            ad.bindMediaView(mediaView);
        }
        return mediaView;
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedInteractionWrapper(this, listener));
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                destroy();
                AdLifecycleListener l = getListener();
                if (l != null) {
                    l.onPause2();
                }
            }

            @Override
            public void onADClicked() {
                AdLifecycleListener l = getListener();
                if (l != null) {
                    l.onResume2();
                }
            }
        });
        ad.bindAdToView(context, container, clickViews);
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
        return 3;
    }

    @Override
    public String getMaterialId() {
        return ad.getECPMLevel();
    }
}
