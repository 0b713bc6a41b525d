/*
 * Presents a Rocket ShowableAd as DataBackedMaterial, with metadata read by AdFieldReader. show
 * installs a listener on the shared dispatcher and then shows the SDK ad if the activity passes
 * the host's validity check. Dispatcher events come back through the three notify methods. Each of
 * these tells the lifecycle listener first and the caller's listener second.
 */
package com.fenvenex.shadow.branch.source.rocket;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

public class RocketAdSource extends DataBackedMaterial {

    private ShowableAd showableAd;
    private AdCallbackDispatcher callbackHolder;
    private AdInteractionListener adListener;

    public RocketAdSource(ShowableAd showableAd, AdCallbackDispatcher callback) {
        super(AdFieldReader.toMediationAd(showableAd));
        this.showableAd = showableAd;
        this.callbackHolder = callback;
    }

    @Override
    public void show(Activity activity, AdInteractionListener listener) {
        // destroy() and the listener swap happen before the activity check. So an invalid activity
        // still replaces the dispatcher's listener, but nothing is shown.
        destroy();
        this.adListener = listener;
        // The dispatcher's onClick, onSkip and onClose calls are routed to notifyAdShown,
        // notifyAdClosed and notifyAdClicked respectively.
        callbackHolder.setListener(new AdInteractionListener() {
            @Override
            public void onClick() {
                notifyAdShown();
            }

            @Override
            public void onSkip() {
                notifyAdClosed();
            }

            @Override
            public void onClose() {
                notifyAdClicked();
            }
        });

        if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
            return;
        }
        // hasShown prevents the same SDK ad from being shown twice. A repeat call only
        // re-registers the listeners.
        if (showableAd != null && !showableAd.hasShown()) {
            showableAd.show(activity);
        }
    }

    public void notifyAdShown() {
        AdLifecycleListener comm = getListener();
        if (comm != null) {
            comm.onPause2();
        }
        if (adListener != null) {
            adListener.onClick();
        }
    }

    public void notifyAdClicked() {
        AdLifecycleListener comm = getListener();
        if (comm != null) {
            comm.onStop();
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    public void notifyAdClosed() {
        AdLifecycleListener comm = getListener();
        if (comm != null) {
            comm.onResume2();
        }
        if (adListener != null) {
            adListener.onSkip();
        }
    }

    @Override
    public int getMaterialType() {
        // Returns type code 3, which differs from the 5 returned by MetaRewardVideoSource.
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
