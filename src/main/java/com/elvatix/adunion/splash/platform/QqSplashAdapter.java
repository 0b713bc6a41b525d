/*
 * Shows a splash through the com.qq.e SplashAD SDK. It first checks by name that SplashAD is on
 * the classpath and, if it is missing, fails through the callback and returns. Otherwise it
 * creates a SplashAD for the position id and calls fetchAndShowIn(group). The listener maps
 * dismiss, no-ad, present and click events onto the SplashCallback, and reports shows and clicks
 * to AdStatistics under type "2".
 */
package com.elvatix.adunion.splash.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.splash.adapter.SplashAdapter;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.NullChecker;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class QqSplashAdapter implements SplashAdapter {

    @Override
    public void show(final Activity activity, final ViewGroup group, final AdPosition position, final SplashCallback callback) {

        if (ClassChecker.isClassMissing("com.qq.e.ads.splash.SplashAD")) {
            if (null != callback) {
                callback.onAdFailed(AdErrors.buildError("Splash", AdErrors.missingClass("com.qq.e.ads.splash.SplashAD")));
            }
            return;
        }

        new SplashAD(activity, position.positionId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdDismissed();
                }
            }

            // The SDK's error code and message are combined by buildCodeError into one string;
            // SplashPositionAd counts this as a single failure toward its retry limit.
            @Override
            public void onNoAD(AdError adError) {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdFailed(AdErrors.buildCodeError("Splash", adError.getErrorCode(), adError.getErrorMsg()));
                }
            }

            // onADPresent is treated as the show event: the callback hears it first, then the show
            // is reported to AdStatistics.
            @Override
            public void onADPresent() {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdShow();
                    AdStatistics.reportShow(position, "2");
                }
            }

            @Override
            public void onADClicked() {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdClick();
                    AdStatistics.reportClick(position, "2");
                }
            }

            // This and the next two overrides are empty, so tick, exposure and loaded notices
            // never reach the caller.
            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }).fetchAndShowIn(group);
    }
}
