/*
 * Relays the five AdCallback events to one wrapped callback. Each method logs at once on the
 * calling thread, then passes a Runnable to MainThread2.post that forwards the event.
 * PositionLoader creates one per load and sends both its own errors and the platform loader's
 * events through it.
 */
package com.elvatix.adunion.nativead.platform;

import android.view.View;

import com.elvatix.adunion.ads.base.AdListenerBase;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.MainThread2;

/**
 * A wrapper for the AdCallback, will call all the callback function in the main thread
 *
 */
public class MainThreadCallback extends AdListenerBase implements AdCallback {

    /**
     * Read inside each Runnable when it runs, not when it is posted, so a later setCallback
     * changes who receives events already queued. While it is null, events are logged and then
     * dropped.
     */
    private AdCallback callback;

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * load Native AD success
     *
     * @param adView the ad view
     */
    @Override
    public void onAdLoaded(final View adView) {
        LogUtil.log("auacme-native", "native ad loaded");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdLoaded(adView);
                }
            }
        });
    }

    /**
     * load Native AD failed
     *
     * @param message message
     */
    @Override
    public void onError(final String message) {
        // The error message itself is the log text here, unlike the fixed texts logged for the
        // other events.
        LogUtil.log("auacme-native", message);
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }

    /**
     * Show Native AD
     */
    @Override
    public void onExposure() {
        LogUtil.log("auacme-native", "native ad exposure");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onExposure();
                }
            }
        });
    }

    /**
     * Click Native AD
     */
    @Override
    public void onClick() {
        LogUtil.log("auacme-native", "native ad click");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    /**
     * close the Native AD
     */
    @Override
    public void onClose() {
        LogUtil.log("auacme-native", "native ad close");
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }
}
