/*
 * Wraps a p unit as a showable interstitial whose settings come from a fresh KsAdConfig.
 * InterstitialLoader routes SDK events into the three notify methods. Each of them fans out to the
 * lifecycle listener from DataBackedMaterial and to the interaction listener stored by show.
 */
package com.fenvenex.shadow.branch.source.interstitial;

import android.app.Activity;

import com.mintegral.msdk.out.p;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

public class InterstitialMaterial extends DataBackedMaterial {

    private final Activity activity;
    private p mintegralUnit;
    private AdInteractionListener listener;

    public InterstitialMaterial(Activity activity, p mintegralUnit) {
        super(new KsAdConfig());
        this.activity = activity;
        this.mintegralUnit = mintegralUnit;
    }

    @Override
    public void show(Activity activity, AdInteractionListener listener) {
        // The listener is assigned after destroy(), and the field is private, so destroy() cannot
        // clear it. The activity argument is unused, and the stored unit is shown instead.
        destroy();
        this.listener = listener;
        mintegralUnit.c();
    }

    /**
     * A display event maps to onPause2 on the lifecycle listener and to onClick on the interaction
     * listener. Both are null-checked, so events arriving before show skip the interaction side.
     */
    public void notifyDisplayed() {
        AdLifecycleListener callback = getListener();
        if (callback != null) {
            callback.onPause2();
        }
        if(this.listener != null) {
            this.listener.onClick();
        }
    }

    /**
     * A click event maps to onStop and onClose.
     */
    public void notifyClicked() {
        AdLifecycleListener callback = getListener();
        if (callback != null) {
            callback.onStop();
        }
        if(this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * A close event maps to onResume2 and onSkip.
     */
    public void notifyClosed() {
        AdLifecycleListener callback = getListener();
        if (callback != null) {
            callback.onResume2();
        }
        if(this.listener != null) {
            this.listener.onSkip();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isActivityBound() {
        return true;
    }

    @Override
    public String getMaterialId() {
        return null;
    }
}
