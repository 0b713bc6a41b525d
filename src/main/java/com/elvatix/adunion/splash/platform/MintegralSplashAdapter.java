/*
 * Shows a Mintegral splash through that SDK's classes s, t and u. show builds an s from the
 * position's placement and position ids, calls a(30L) and passes a "Mintegral" button at 100 by
 * 100. It then attaches a t and a u listener and finally calls a(group). The t listener only
 * writes log lines. The u listener forwards events to the SplashCallback and reports shows and
 * clicks to AdStatistics under type "2".
 */
package com.elvatix.adunion.splash.platform;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.mintegral.msdk.out.s;
import com.mintegral.msdk.out.t;
import com.mintegral.msdk.out.u;
import com.elvatix.adunion.splash.adapter.SplashAdapter;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.NullChecker;

public class MintegralSplashAdapter implements SplashAdapter {

    private static final String TAG = "b";

    /**
     * Held in a field, so each show replaces the instance kept from the previous call on this
     * adapter.
     */
    private s splashAd;

    @Override
    public void show(Activity activity, ViewGroup group, final AdPosition position, final SplashCallback callback) {
        splashAd = new s(position.placementId, position.positionId);

        splashAd.a(30L);

        // The button takes the activity as its context before it is handed to splashAd along with
        // the two sizes.
        Button skipView = new Button(activity);
        skipView.setText("Mintegral");
        splashAd.a(skipView, 100, 100);

        splashAd.a(new t() {
            @Override
            public void a(int i) {
                LogUtil.log(TAG, "onLoadSuccessed" + i);
            }

            @Override
            public void a(String message, int i) {
                LogUtil.log(TAG, "onLoadFailed" + message + i);
            }
        });

        splashAd.a(new u() {
            // The message is wrapped by AdErrors.buildError with the "Splash" label before it
            // reaches the callback.
            @Override
            public void a(String message) {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdFailed(AdErrors.buildError("Splash", message));
                }
            }

            @Override
            public void a() {
                // The callback hears the show first, and only then is it counted in statistics;
                // both steps are skipped when callback is null.
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdShow();
                    AdStatistics.reportShow(position, "2");
                }
            }

            @Override
            public void b() {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdClick();
                    AdStatistics.reportClick(position, "2");
                }
            }

            // The int argument is ignored, and this override always ends in onAdDismissed.
            @Override
            public void a(int i) {
                if (NullChecker.isNotNull(callback)) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void a(long millisUntilFinished) {
                LogUtil.log(TAG, "====================onAdTick" + millisUntilFinished);
            }

        });
        splashAd.a(group);
    }
}
