/*
 * Wraps a loaded unified banner view as a mediation banner material, with its settings built by
 * BannerParser at construction. show installs an interaction wrapper, clears earlier state through
 * destroy, remembers the activity weakly and places the banner. Exposure, click and close are
 * forwarded to the lifecycle listener as onPause2, onResume2 and onStop, and close also dismisses.
 * dismiss removes the banner from a still-valid activity and then destroys the view.
 */
package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;

import java.lang.ref.WeakReference;

/**
 * Extends the mediation base banner that has the same simple name, which is why the superclass is
 * written fully qualified.
 */
public class BannerMaterial extends com.fenvenex.shadow.mediation.source.BannerMaterial {

    private UnifiedBannerView bannerView;
    /**
     * Held weakly so the stored activity is not kept alive by this material; dismiss reads it back
     * and skips removal once it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    public BannerMaterial(UnifiedBannerView bannerView) {
        super(BannerParser.parseBannerView(bannerView));
        this.bannerView = bannerView;
    }

    @Override
    public void show(Activity activity, int showHeight, int navigationBarHeight, int statusBarHeight, boolean atBottom, IMaterialInteractionListener interactionListener) {
        setAdListener(new BannerInteractionWrapper(this, interactionListener));
        destroy();
        activityRef = new WeakReference<>(activity);
        showBanner(activity, bannerView, showHeight, navigationBarHeight, statusBarHeight, atBottom);
    }

    public void onAdExposed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onPause2();
        }
    }

    public void onAdClicked() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onResume2();
        }
    }

    public void onAdClosed() {
        AdLifecycleListener controller = getListener();
        if (controller != null) {
            controller.onStop();
        }
        // onStop is reported first, then the banner is torn down.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Removal failures are swallowed, so bannerView.destroy() below still runs on every
        // dismiss.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
                    destroyBanner(activity);
                }
            }
        } catch (Exception e) {
        }
        bannerView.destroy();
    }
}
