/*
 * Logs each splash lifecycle event under the "auexample-splash" tag, then forwards it to an
 * optional inner SplashCallback, so callers get logging without changing their own listener.
 */
package com.elvatix.adunion.splash;

import com.elvatix.adunion.ads.base.AdListenerBase;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.library.util.LogUtil;

/**
 * 开屏广告的抽象封装，负责打印广告的log
 */

public class SplashCallbackWrapper extends AdListenerBase implements SplashCallback {

    /**
     * Can be null: each method checks it before forwarding, so a wrapper built without a listener
     * still logs but notifies no one.
     */
    private SplashCallback delegate;

    public SplashCallbackWrapper(SplashCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShow() {
        LogUtil.log("auexample-splash", "splash ad show");
        if (null != delegate) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onAdDismissed() {
        LogUtil.log("auexample-splash", "splash ad dismissed");
        if (null != delegate) {
            delegate.onAdDismissed();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The failure message itself is logged, unlike the fixed texts used for the other events.
        LogUtil.log("auexample-splash", msg);
        if (null != delegate) {
            delegate.onAdFailed(msg);
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.log("auexample-splash", "splash ad click");
        if (null != delegate) {
            delegate.onAdClick();
        }
    }
}
