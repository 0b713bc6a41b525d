package com.fenvenex.shadow.branch.source.xm;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.xm.InterstitialAd;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dialog.InterstitialDialog;
import com.fenvenex.xm.dispatch.AdBase;

/**
 * An XM interstitial, shown in the SDK's InterstitialDialog. Like the layer's other materials it
 * tells the listener onClick on exposure, onSkip on a click and onClose on close.
 */
class XMInterstitialMaterial extends DataBackedMaterial implements IInterstitialMaterial {
    private final AdInfo ad;
    private Activity activity;

    XMInterstitialMaterial(AdInfo ad) {
        super(new XMAdSettings(ad));
        this.ad = ad;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getMaterialType() {
        return 3;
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
    public void show(Activity activity, final AdInteractionListener listener) {
        destroy();
        this.activity = activity;
        new InterstitialDialog(activity, ad, new InterstitialAd.InterstitialListener() {
            @Override
            public void onAdClose() {
                ad.reportClose(null);
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onStop();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClick() {
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onResume2();
                }
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onAdShow() {
                AdLifecycleListener controller = getListener();
                if (controller != null) {
                    controller.onPause2();
                }
                if (listener != null) {
                    listener.onClick();
                }
            }
        }).show();
    }
}
