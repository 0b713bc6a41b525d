/*
 * Caches ads, keeping activity-bound ones only while their activity is valid and purging them when
 * an activity is destroyed. Each instance registers its own ActivityMonitor callback in an
 * instance initializer, and a destroyed-activity event then runs removeForActivity under the same
 * lock as addAd.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.lifecycle.ActivityCallbackAdapter;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;
import com.fenvenex.shadow.mediation.api.AdObject;

import java.util.Iterator;

/**
 * Ads flagged by isActivityBound are tied to an activity and dropped once it is destroyed; other ads
 * are cached as in MaterialCache.
 */
public class ActivityBoundCache<T extends AdObject> extends MaterialCache<T> {

    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            removeForActivity(activity);
        }
    };

    {
        // Instance initializers run before any constructor body, so the purge hook is active as
        // soon as the cache exists.
        ActivityMonitor.addCallback(activityCallback);
    }

    @Override
    public synchronized void addAd(T ad) {
        // Anything that is not a MaterialAd is dropped, since the bound check needs
        // isActivityBound and getActivity.
        if (ad == null || !(ad instanceof MaterialAd)) {
            return;
        }
        MaterialAd materialAd = (MaterialAd) ad;
        if (!materialAd.isActivityBound()) {
            super.addAd(ad);
            return;
        }

        Activity activity = materialAd.getActivity();
        if (activity == null) {
            return;
        }

        // A bound ad whose activity is already invalid is never stored.
        if (!HostDelegate.getInstance().isActivityValid(activity)) {
            return;
        }
        super.addAd(ad);
    }

    protected synchronized void removeForActivity(Activity activity) {
        Iterator<T> iterator = materials.iterator();
        while (iterator.hasNext()) {
            AdObject source = iterator.next();
            if (source == null) {
                continue;
            }
            MaterialAd materialAd = (MaterialAd) source;
            if (!materialAd.isActivityBound()) {
                continue;
            }
            Activity activity2 = materialAd.getActivity();
            // Besides the destroyed activity's ads, bound ads of any other activity that is no
            // longer valid are removed in the same pass.
            if (activity2 == activity) {
                iterator.remove();
            } else if (!HostDelegate.getInstance().isActivityValid(activity2)) {
                iterator.remove();
            }
        }
    }
}
