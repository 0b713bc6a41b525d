/*
 * Drives one position's native load. load keeps the size and a weak Activity reference, wraps the
 * caller's AdCallback in a fresh MainThreadCallback, and calls loadPlatform with currentPosition
 * only if selectPlatform returns true. loadPlatform gets the platform's NativeAdLoader from
 * LoaderRegistry, records the request, and relays the platform's events through the wrapper. Each
 * failure raises the inherited failCount and either calls loadNext or, at retryLimit, reports the
 * error.
 */
package com.elvatix.adunion.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.params.AdSize2;
import com.elvatix.adunion.nativead.api.NativeAdLoader;
import com.elvatix.adunion.nativead.platform.MainThreadCallback;
import com.elvatix.library.util.AdEventLogger;

import java.lang.ref.WeakReference;

/**
 * Loader for the inline type ad
 */
public class PositionLoader extends BaseAdLoader {

    private static final String TAG = "c";

    private AdSize2 adSize;
    /**
     * Held weakly so this loader, which NativeAdManager keeps per position id, does not keep a
     * finished Activity alive. If the Activity has been collected by the time loadPlatform runs,
     * the caller gets an error instead of a load.
     */
    private WeakReference<Activity> activityRef;
    private MainThreadCallback callbackWrapper;

    public PositionLoader(AdPositionMeta meta) {
        super(meta);
    }

    public void load(Activity activity, AdSize2 adSize, AdCallback callback) {
        this.adSize = adSize;
        this.activityRef = new WeakReference<>(activity);

        // A new wrapper is made on every load. The anonymous callback below reads this field when
        // events arrive, so results of an earlier in-flight request go to the latest load's
        // wrapper.
        callbackWrapper = new MainThreadCallback();
        callbackWrapper.setCallback(callback);

        if (meta == null) {
            callbackWrapper.onError("Can not load ad,please check the posId is correct");
            return;
        }

        if (selectPlatform()) {
            loadPlatform(currentPosition);
        } else {
            callbackWrapper.onError("Not found the target ad platform");
        }

    }

    @Override
    protected void loadPlatform(final AdPosition position) {
        callbackWrapper.onRequest(position);

        NativeAdLoader loader = LoaderRegistry.getInstance().getLoader(position);

        Log.i(TAG, "load ad className =" + position + ", api =" + loader);

        // When no loader is registered for the platform, the attempt ends at once, without
        // counting toward failCount or calling loadNext.
        if (loader == null) {
            callbackWrapper.onError(AdErrors.platformError(position.platformName));
            return;
        }

        //record ad request
        AdStatistics.recordRequest(position, "4");
        //call the api
        if (activityRef != null && activityRef.get() != null) {
            loader.loadAd(activityRef.get(), position, adSize, new AdCallback() {
                @Override
                public void onAdLoaded(View adView) {
                    callbackWrapper.onAdLoaded(adView);
                    //reset the failCount
                    failCount = 0;
                    AdEventLogger.logSuccess(TAG, position);
                }

                @Override
                public void onError(String message) {
                    // Example with retryLimit 3: the first two failures call loadNext, and the
                    // third reports the message and resets failCount to 0, so a later load starts
                    // a fresh count. A success in between also resets it.
                    failCount++;

                    //log ad error
                    AdEventLogger.logFailure(TAG, failCount, currentPosition, position, message);

                    if (failCount >= retryLimit) {
                        callbackWrapper.onError(message);
                        failCount = 0;
                    } else {
                        loadNext();
                    }
                }

                @Override
                public void onExposure() {
                    callbackWrapper.onExposure();

                }

                @Override
                public void onClick() {
                    callbackWrapper.onClick();
                }

                @Override
                public void onClose() {
                    callbackWrapper.onClose();
                }
            });
        } else {
            callbackWrapper.onError("The parameter cannot be null");
        }
    }
}
