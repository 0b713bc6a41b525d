/*
 * Interstitial material wrapping a loaded SDK ad and the activity it was loaded with, with
 * settings built by InterstitialParser. show clears state, stores the interaction listener and
 * shows the ad in the given activity. The loader forwards exposure, click and close here; each of
 * those calls the lifecycle listener (onPause2, onResume2, onStop) and then the stored interaction
 * listener (onClick, onSkip, onClose), skipping whichever is null.
 */
package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

public class InterstitialMaterial extends DataBackedMaterial {

    private UnifiedInterstitialAD ad;
    /**
     * The load-time activity, returned by getActivity; show may be handed a different one.
     */
    private final Activity activity;
    private AdInteractionListener interactionListener;

    public InterstitialMaterial(Activity activity, UnifiedInterstitialAD ad) {
        super(InterstitialParser.parseInterstitialAd(ad));
        this.activity = activity;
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
        return false;
    }

    @Override
    public void show(Activity activity, AdInteractionListener listener) {
        destroy();
        // Stored before ad.show so events raised while showing find it.
        interactionListener = listener;
        ad.show(activity);
    }

    public void onAdExposed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onPause2();
        }
        if (interactionListener != null) {
            interactionListener.onClick();
        }
    }

    public void onAdClicked() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onResume2();
        }
        if (interactionListener != null) {
            interactionListener.onSkip();
        }
    }

    public void onAdClosed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onStop();
        }
        if (interactionListener != null) {
            interactionListener.onClose();
        }
    }

    @Override
    public String getMaterialId() {
        // The material id is the ad's eCPM level string as reported by the SDK.
        return ad.getECPMLevel();
    }

    @Override
    public boolean isActivityBound() {
        return false;
    }
}
