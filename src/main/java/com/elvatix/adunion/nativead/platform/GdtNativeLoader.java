package com.elvatix.adunion.nativead.platform;

import android.app.Activity;

import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.params.AdSize2;
import com.elvatix.adunion.nativead.api.NativeAdLoader;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.LogUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * TencentNative
 */
public class GdtNativeLoader implements NativeAdLoader, NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD nativeExpressAD;
    /**
     * Only the newest view is kept. The previous one is destroyed when a new list arrives.
     */
    private NativeExpressADView adView;
    private AdCallback callback;
    private AdPosition position;

    /**
     * @param activity   an Activity context
     * @param position   the ad position
     * @param callback   {@link AdCallback}
     */
    @Override
    public void loadAd(Activity activity, AdPosition position, AdSize2 adSize, AdCallback callback) {
        this.callback = callback;
        this.position = position;

        if (ClassChecker.isMissing("com.qq.e.ads.nativ.NativeExpressAD")) {
            if (callback != null) {
                callback.onError(AdErrors.create("Native",
                        AdErrors.missingClassMessage("com.qq.e.ads.nativ.NativeExpressAD")));
            }
            return;
        }

        // Default size used when adSize is null.
        ADSize size = new ADSize(-1, -2);
        if(adSize != null) {
            size = new ADSize(adSize.getWidth(), adSize.getHeight());
        }

        // Only the first call creates the ad object. Activity, size and positionId from later
        // calls are not applied, and fetchAd reloads with the first settings.
        if (nativeExpressAD == null) {
            nativeExpressAD = new NativeExpressAD(activity, size, position.positionId, this);
        }

        fetchAd();
    }

    /**
     * fetch AD
     */
    public void fetchAd() {
        if (nativeExpressAD != null) {
            // Requests a single ad. onADLoaded uses only the first view of the list.
            nativeExpressAD.loadAD(1);
        }
    }

    /**
     * Inline Ad load success
     *
     * @param list ad list
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtil.log("GdtNativeExpressAd", "ad size = " + list.size());
        // An empty list delivers nothing: neither onAdLoaded nor onError reaches the callback.
        if (list != null && list.size() > 0) {
            // Destroy the previous view before replacing it, so only one rendered view is held.
            if (adView != null) {
                adView.destroy();
            }
            adView = list.get(0);
            // onAdLoaded is sent right after render() is called, not from onRenderSuccess. A later
            // render failure arrives as a separate onError.
            adView.render();
            if (callback != null) {
                callback.onAdLoaded(adView);
            }
        }

    }

    /**
     * Inline Ad render fail
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (callback != null) {
            callback.onError(AdErrors.create("Native", "native ad render fail"));
        }
    }

    /**
     * Inline Ad render success
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Inline Ad show
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (callback != null) {
            callback.onExposure();
            // Exposure and click are recorded only when a callback is set.
            AdStatistics.recordExposure(position, "4");
        }
    }

    /**
     * Inline Ad click
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (callback != null) {
            callback.onClick();
            AdStatistics.recordClick(position, "4");
        }
    }

    /**
     * Inline Ad closed
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (callback != null) {
            callback.onClose();
        }
    }

    /**
     * Inline Ad no ad to show
     *
     * @param adError {@link AdError}
     */
    @Override
    public void onNoAD(AdError adError) {

        if (callback == null) {
            return;
        }

        // A null AdError still yields an error, with a fixed message and no code.
        if (adError != null) {
            callback.onError(AdErrors.create("Native", adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            callback.onError(AdErrors.create("Native", "未知错误"));
        }
    }

    /**
     * Inline Ad Left application
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Inline Ad close the overlay
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Inline Ad open the overlay
     *
     * @param nativeExpressADView {@link NativeExpressADView}
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }
}
