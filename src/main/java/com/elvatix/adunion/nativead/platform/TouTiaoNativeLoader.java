/*
 * Loads one express native ad through the openadsdk SDK for a position. After checking that the
 * SDK classes are present, it builds an AdSlot from the position id and requested size and
 * requests the ad; the first ad returned is stored, given interaction and dislike listeners, then
 * rendered. Load errors, an empty result and render failures become onError, while render success,
 * show, click and a dislike selection become onAdLoaded, onExposure, onClick and onClose. Every
 * field is overwritten by each loadAd and read by the listeners when they fire, so events of an
 * earlier request reach the newest callback.
 */
package com.elvatix.adunion.nativead.platform;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.params.AdSize2;
import com.elvatix.adunion.nativead.api.NativeAdLoader;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.NullChecker;

import java.util.List;

/**
 * TouTiao Native loader class
 */
public class TouTiaoNativeLoader implements NativeAdLoader {

    private AdCallback callback;
    private Activity activity;
    private AdPosition position;
    private TTAdNative adNative;
    private TTNativeExpressAd adView;
    /**
     * Set just before render so that both render callbacks can log the elapsed render time in
     * milliseconds.
     */
    private long renderStartTime = 0;

    /**
     * @param activity an activity context
     * @param position the ad position
     * @param callback {@link AdCallback}
     */
    @Override
    public void loadAd(Activity activity, AdPosition position, AdSize2 adSize, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.position = position;

        // Both SDK classes are checked before TTAdSdk is touched, so an app built without the SDK
        // gets an onError rather than a class-loading failure. With a null callback, this is a
        // silent return.
        if (ClassChecker.isMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (NullChecker.isNotNull(callback)) {
                callback.onError(AdErrors.create("Native",
                        AdErrors.missingClassMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }

        if (ClassChecker.isMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (NullChecker.isNotNull(callback)) {
                callback.onError(AdErrors.create("Native",
                        AdErrors.missingClassMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }

        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        loadExpressAd(position, adSize);
    }

    /**
     * load ExpressAd
     *
     * @param position an AdPosition
     */
    private void loadExpressAd(AdPosition position, AdSize2 adSize) {
        // Width defaults to 350 and height to 0. For example, AdSize2(-1, -2) gives 350 by 0,
        // AdSize2(300, 200) gives 300 by 200, and any negative height becomes 0.
        float expressViewWidth = 350;
        float expressViewHeight = 0;

        if (adSize != null) {
            expressViewWidth = adSize.getWidth() > 0 ? adSize.getWidth() : expressViewWidth;
            expressViewHeight = Math.max(adSize.getHeight(), 0);
        }

        // Asks for exactly one ad under the position id, with deep links allowed, at the computed
        // express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(AdErrors.create("Native", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported to the caller as an error.
                if (ads == null || ads.size() == 0) {
                    callback.onError(AdErrors.create("Native", "No ad returned!"));
                    return;
                }
                // Only the first ad is used. It is stored in the field before bindAd because
                // setDislikeCallback reads the field, and the listeners are all bound before
                // render is started.
                adView = ads.get(0);
                bindAd(adView);
                renderStartTime = System.currentTimeMillis();
                adView.render();
            }
        });
    }

    /**
     * bind the AD event call back
     *
     * @param adView an ad view
     */
    private void bindAd(TTNativeExpressAd adView) {
        adView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (callback != null) {
                    callback.onClick();
                    AdStatistics.recordClick(position, "4");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // Exposure is recorded in AdStatistics only when a callback is set, and the same
                // holds for a click above.
                if (callback != null) {
                    callback.onExposure();
                    AdStatistics.recordExposure(position, "4");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));

                if (callback != null) {
                    callback.onError(AdErrors.create("Native", code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Loaded is reported here, with the rendered view, rather than when the ad list
                // arrives, so the caller only receives an ad that has rendered.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                if (callback != null) {
                    callback.onAdLoaded(view);
                }

            }
        });
        //dislike设置
        setDislikeCallback();
        // Interaction types other than 4 return here without a download listener. With 4, a
        // listener whose methods all do nothing is attached.
        if (adView.getInteractionType() != 4) {
            return;
        }

        adView.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // Do nothing
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Do nothing
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Do nothing
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Do nothing
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Do nothing
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Do nothing
            }
        });
    }

    /**
     * set dislike callback
     */
    private void setDislikeCallback() {
        adView.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }

            // Choosing any dislike option is reported as onClose, while cancelling or refusing
            // reports nothing.
            @Override
            public void onSelected(int position, String value) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

}
