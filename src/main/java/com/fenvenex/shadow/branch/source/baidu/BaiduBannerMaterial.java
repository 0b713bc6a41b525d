/*
 * Wraps a Baidu AdView as a banner material whose settings come from BannerSettingsFactory. show
 * installs an interaction wrapper around the caller's listener, calls destroy, remembers the
 * activity, lays the AdView out through the base class's showBanner and makes it visible. dismiss
 * removes the banner from that activity when it is still valid and then destroys the AdView. The
 * lifecycle methods forward to the listener from getListener and skip it when it is null; onStop
 * also dismisses.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.AdView;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.source.BannerMaterial;

import java.lang.ref.WeakReference;

public class BaiduBannerMaterial extends BannerMaterial {
    /**
     * Weak so a shown banner does not keep its activity alive; it stays null until show runs, and
     * dismiss checks for that.
     */
    private WeakReference<Activity> activityRef;

    private AdView adView;

    public BaiduBannerMaterial(AdView adView) {
        super(BannerSettingsFactory.create(adView));
        this.adView = adView;
    }

    public void onPause() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onPause2();
        }
    }

    public void onStop() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onStop();
        }
        // Every onStop ends in dismiss, so the AdView's destroy runs each time the host stops.
        dismiss();
    }

    public void onResume() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onResume2();
        }
    }

    @Override
    public void dismiss() {
        // Any exception while removing the banner is caught and ignored, so adView.destroy below
        // still runs whether or not the activity was gone or invalid.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
                    destroyBanner(activity);
                }
            }
        } catch (Exception e) {
        }
        adView.destroy();
    }

    @Override
    public void show(Activity activity, int width, int height, int location, boolean bottomPaddingEnabled, IMaterialInteractionListener listener) {
        setAdListener(new BannerMaterial.BannerInteractionWrapper(this, listener));
        destroy();
        activityRef = new WeakReference<>(activity);
        showBanner(activity, adView, width, height, location, bottomPaddingEnabled);
        adView.setVisibility(View.VISIBLE);
    }
}
