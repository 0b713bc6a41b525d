package com.fenvenex.shadow.branch.source.xm;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.source.BannerMaterial;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;

import java.lang.ref.WeakReference;

/**
 * An XM banner: the ad's image in the banner window of the activity; a tap is the ad's click.
 */
class XMBannerMaterial extends BannerMaterial {
    private final AdInfo ad;
    private WeakReference<Activity> activityRef;

    XMBannerMaterial(AdInfo ad) {
        super(new XMAdSettings(ad));
        this.ad = ad;
    }

    @Override
    public String getMaterialId() {
        return ad.getAdId();
    }

    @Override
    public String getCreativeId() {
        return ad.getAdId();
    }

    @Override
    public String getPackageName() {
        return ad.getPackageName();
    }

    @Override
    public String getPlatformName() {
        return getAdId();
    }

    @Override
    public int getShowStyle() {
        return getWeight();
    }

    @Override
    public String getVideoUrl() {
        return ad.getVideoUrl();
    }

    @Override
    public String getLandingUrl() {
        return ad.getLandingUrl();
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public boolean isDownload() {
        return ad.isDownloadAd();
    }

    @Override
    public AdBase getMaterialType2() {
        return ad;
    }

    @Override
    public void show(Activity activity, int gravity, int x, int y, boolean decorate, IMaterialInteractionListener interactionListener) {
        setAdListener(new BannerInteractionWrapper(this, interactionListener));
        destroy();
        activityRef = new WeakReference<>(activity);
        final ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String image = ad.getImageList().isEmpty() ? ad.getIconUrl() : ad.getImageList().get(0).getUrl();
        XMSdkManager.getInstance().loadImage3(activity, view, image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.reportClick(null);
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onResume2();
                }
            }
        });
        showBanner(activity, view, gravity, x, y, decorate);
        view.post(new Runnable() {
            @Override
            public void run() {
                ad.reportShow(view.getWidth(), view.getHeight());
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onPause2();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
            destroyBanner(activity);
        }
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onStop();
        }
    }
}
