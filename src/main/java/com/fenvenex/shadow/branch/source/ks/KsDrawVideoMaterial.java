package com.fenvenex.shadow.branch.source.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.AbstractEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * One Kuaishou draw video (type 15); the SDK's own view plays it.
 */
public class KsDrawVideoMaterial extends AbstractEmbeddedMaterial {
    private final KsDrawAd ad;
    private View drawView;

    public KsDrawVideoMaterial(KsDrawAd ad) {
        super(videoSettings());
        this.ad = ad;
    }

    /** A video: priority 2 (read back as the show style, see KsAdConfig). */
    private static AdSettings videoSettings() {
        AdSettings settings = new KsAdConfig();
        settings.setPriority(2);
        return settings;
    }

    @Override
    public int getMaterialType() {
        return 15;
    }

    @Override
    public List<Image> getImageList() {
        return new ArrayList<>();
    }

    @Override
    public View getTemplateMediaView(Context context) {
        if (drawView == null) {
            drawView = ad.getDrawView(context);
        }
        return drawView;
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedInteractionWrapper(this, listener));
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void a() {
                AdLifecycleListener l = getListener();
                if (l != null) {
                    l.onResume2();
                }
            }

            @Override
            public void b() {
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
        return false;
    }

    @Override
    public String getMaterialId() {
        return ad.getECPM() + "";
    }
}
