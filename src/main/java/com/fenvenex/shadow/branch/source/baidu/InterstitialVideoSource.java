/*
 * Shows a loaded Baidu video interstitial inside a container view placed in the activity's content
 * frame, and relays its events. show reuses an existing container with the id
 * adv_bd_interstitial_container after clearing it. Otherwise it creates a centered, wrap-content
 * RelativeLayout with that id and adds it to android.R.id.content. Events reach the lifecycle
 * listener and then the show callback in the same pairs as InterstitialSource. onClosed also
 * removes the container from the activity it was shown in.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.InterstitialAd;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.source.DataBackedMaterial;

import java.lang.ref.WeakReference;

public class InterstitialVideoSource extends DataBackedMaterial {
    private InterstitialAd ad;
    private AdInteractionListener callback;
    /**
     * Set by show and read only by removeContainer; a collected or invalid activity leaves the
     * container untouched.
     */
    private WeakReference<Activity> activityRef;

    public InterstitialVideoSource(InterstitialAd ad) {
        super(InterstitialReflector.toAdSettings(ad));
        this.ad = ad;
    }

    public void onClicked() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onResume2();
        }
        if (callback != null) {
            callback.onSkip();
        }
    }

    @Override
    public void show(Activity activity, AdInteractionListener callback) {
        destroy();
        this.callback = callback;
        activityRef = new WeakReference<>(activity);
        // Looking the container up by id lets repeated shows in one activity reuse a single
        // container rather than stacking new ones.
        RelativeLayout container = activity.findViewById(R.id.adv_bd_interstitial_container);
        if (container != null) {
            container.removeAllViews();
        } else {
            FrameLayout content = activity.findViewById(android.R.id.content);
            container = new RelativeLayout(activity);
            container.setId(R.id.adv_bd_interstitial_container);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            content.addView(container, lp);
        }
        ad.showAdInParentForVideoApp(activity, container);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    public void onExposed() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onPause2();
        }
        if (callback != null) {
            callback.onClick();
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
        if (callback != null) {
            callback.onClose();
        }
        // Removal runs after both notifications, so it happens even when neither listener is set.
        removeContainer();
    }

    private void removeContainer() {
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
                    View view = activity.findViewById(R.id.adv_bd_interstitial_container);
                    if (view != null) {
                        ViewGroup container = (ViewGroup) view;
                        // Children are cleared first, then the container is removed from the
                        // content frame. Any exception here, such as a failed cast, is caught and
                        // ignored.
                        container.removeAllViews();
                        container = activity.findViewById(android.R.id.content);
                        container.removeView(view);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
