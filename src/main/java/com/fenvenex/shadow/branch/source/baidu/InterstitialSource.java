/*
 * Holds one loaded Baidu interstitial and relays its events. Its settings come from
 * InterstitialReflector at construction. show calls destroy, keeps the caller's callback and asks
 * the SDK ad to display on the given activity. InterstitialLoadListener calls the three event
 * methods. onClicked pairs onResume2 with onSkip, onExposed pairs onPause2 with onClick, and
 * onClosed pairs onStop with onClose.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

public class InterstitialSource extends DataBackedMaterial {
    private InterstitialAd ad;
    /**
     * Null until show runs, so events before show reach only the lifecycle listener.
     */
    private AdInteractionListener callback2;

    public InterstitialSource(InterstitialAd ad) {
        super(InterstitialReflector.toAdSettings(ad));
        this.ad = ad;
    }

    /**
     * Each event goes first to the lifecycle listener, then to the callback given to show;
     * either may be null and is then skipped.
     */
    public void onClicked() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onResume2();
        }
        if (callback2 != null) {
            callback2.onSkip();
        }
    }

    @Override
    public void show(Activity activity, AdInteractionListener callback) {
        destroy();
        this.callback2 = callback;
        ad.showAd(activity);
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    public void onExposed() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onPause2();
        }
        if (callback2 != null) {
            callback2.onClick();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    public void onClosed() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onStop();
        }
        if (callback2 != null) {
            callback2.onClose();
        }
    }
}
