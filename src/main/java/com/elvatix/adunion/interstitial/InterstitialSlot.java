/*
 * Loads one interstitial position with fallback across platforms. load picks a platform through
 * selectPosition from BaseAdLoader and calls loadAd. loadAd creates an adapter for that position
 * and loads it into the remembered Activity. Adapter results come back through an inner listener,
 * which resets the retry count on success. On failure it either reports to the caller once
 * maxRetryCount is reached or moves on through loadNext. Caller-facing events go through an
 * InterstitialListenerProxy that is made fresh on each load.
 */
package com.elvatix.adunion.interstitial;

import android.app.Activity;

import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.interstitial.api.InterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.InterstitialListenerProxy;
import com.elvatix.library.util.AdEventLogger;

import java.lang.ref.WeakReference;

public class InterstitialSlot extends BaseAdLoader {
    private static final String TAG = "b";

    public InterstitialSlot(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    /**
     * Weak, so the slot does not keep the Activity alive; loadAd reports a failure if it has
     * already been collected.
     */
    private WeakReference<Activity> activityRef;
    private InterstitialListenerProxy listenerProxy;

    /**
     * Replaced on each loadAd call, so show and destroy act on whichever adapter was created last.
     */
    InterstitialAdapter adapter;

    /**
     * meta and adPosition come from BaseAdLoader. A null meta is reported at once instead of
     * trying to select a position.
     */
    public void load(Activity activity, final AdListener externalListener) {

        activityRef = new WeakReference<>(activity);
        listenerProxy = new InterstitialListenerProxy();
        listenerProxy.setListener(externalListener);
        if (null == meta) {
            listenerProxy.onAdFailed("Can not load ad,please check the posId is correct");
        } else if (selectPosition()) {
            loadAd(adPosition);
        } else {
            listenerProxy.onAdFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadAd(final AdPosition position) {
        // The proxy is pointed at the position actually being tried, which is the one passed in on
        // this call.
        listenerProxy.setPosition(position);

        // A null adapter is reported as a missing adapter and ends this attempt without counting a
        // retry or trying the next platform.
        adapter = AdapterFactory.getInstance().createAdapter(position);
        if (adapter == null) {
            listenerProxy.onAdFailed(AdErrors.missingAdapter(position.platformName));
            return;
        }

        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            listenerProxy.onAdFailed("The parameter cannot be null");
            return;
        }

        adapter.load(activity, position, new AdListener() {
            @Override
            public void onAdLoaded() {
                InterstitialSlot.this.markLoaded();
                InterstitialSlot.this.listenerProxy.onAdLoaded();
                retryCount = 0;
                AdEventLogger.logSuccess(TAG, position);
            }

            @Override
            public void onAdFailed(String s) {
                stopLoading();
                // Example with maxRetryCount 3: the first two failures go to loadNext, and the
                // third sends s to the caller and resets retryCount to 0 for the next load.
                retryCount++;
                AdEventLogger.logFailure(TAG, retryCount, adPosition, position, s);
                if (retryCount >= maxRetryCount) {
                    listenerProxy.onAdFailed(s);
                    retryCount = 0;
                } else {
                    loadNext();
                }
            }

            @Override
            public void onAdClicked() {
                listenerProxy.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                stopLoading();
                listenerProxy.onAdClosed();
            }
        });
    }

    /**
     * Shows the loaded interstitial ad.
     */
    public void show() {
        // adapter stays null when loadAd stopped before creating one. In that case the not-ready
        // failure goes through the proxy that load set up.
        if (adapter != null) {
            adapter.show();
        } else {
            listenerProxy.onAdFailed("AD not ready now!");
        }
    }

    /**
     * Releases only the adapter. The manager removes the slot from its map right after calling
     * this.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

}
