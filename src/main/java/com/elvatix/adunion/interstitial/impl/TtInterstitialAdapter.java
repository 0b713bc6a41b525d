/*
 * Serves interstitials through bytedance openadsdk express ads. load checks that the SDK classes
 * exist, creates a TTAdNative for the activity and calls loadAd. loadAd counts the request and
 * asks for one express ad for the position. The first returned ad is bound to interaction
 * callbacks and rendered, and the caller is told it loaded only when the render succeeds. show
 * detaches the ad's view from any parent and shows it over the stored activity. On dismiss the
 * view is removed and a new request starts.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.NullChecker;

import java.util.List;

public class TtInterstitialAdapter extends BaseInterstitialAdapter {

    private AdPosition position;
    private Activity activity;
    /**
     * Set in load after the class checks. loadAd depends on it, including the reload started from
     * onAdDismiss.
     */
    private TTAdNative adNative = null;
    private TTNativeExpressAd expressAd;

    @Override
    public void load(Activity activity, AdPosition position, AdListener listener) {
        this.position = position;
        this.activity = activity;
        listenerProxy.setListener(listener);
        listenerProxy.setPosition(position);
        // Unlike the other failures here, the missing-class failures go straight to listener
        // rather than through the proxy, and only when listener is non-null.
        if (ClassChecker.isMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (NullChecker.isNotNull(listener)) {
                listener.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }
        if (ClassChecker.isMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (NullChecker.isNotNull(listener)) {
                listener.onAdFailed(AdErrors.message("Interstitial", AdErrors.missingClassMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }
        //创建TTAdNative对象
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        loadAd(position);
    }

    private void loadAd(final AdPosition position) {
        // Counted before the SDK call, so failed and empty loads are counted too.
        AdStatistics.recordRequest(position, "3");
        // Asks for a single ad. The express view size of 300 by 300 and the image size of 640 by
        // 640 are passed to the SDK as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 640)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listenerProxy.onAdFailed(AdErrors.message("Interstitial", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is reported to the caller as a failure.
                if (ads == null || ads.size() == 0) {
                    listenerProxy.onAdFailed(AdErrors.message("Interstitial", "No ad returned!"));
                    return;
                }
                // Only the first ad is used. Replacing expressAd means that show and destroy act
                // on the newest ad.
                expressAd = ads.get(0);
                bindInteraction(expressAd);
                // render is called after bindInteraction, so the listener set there is in place to
                // receive the render result.
                expressAd.render();
            }
        });
    }

    private void bindInteraction(final TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                listenerProxy.onAdClosed();
                // Detaches the dismissed view from whatever parent held it before the next request
                // starts.
                ViewGroup parent = (ViewGroup) ad.getExpressAdView().getParent();
                if (parent != null) {
                    parent.removeView(ad.getExpressAdView());
                }
                // Reloads right away so the next show() has an ad; loadAd counts the request.
                loadAd(position);
            }

            @Override
            public void onAdClicked(View view, int type) {
                listenerProxy.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Shows are counted here, when the SDK reports the ad on screen, and not in
                // show().
                AdStatistics.recordShow(position, "3");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listenerProxy.onAdFailed(AdErrors.message("Interstitial", code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Loaded reaches the caller only after the render succeeds, not when the ad data
                // arrives.
                listenerProxy.onAdLoaded();
            }
        });
        // interaction type 4 is an app download ad
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    @Override
    public void show() {
        // Needs both an ad from onNativeExpressAdLoad and the activity stored by load.
        if (expressAd != null && activity != null) {
            // The view is detached first because Android does not allow a view that already has a
            // parent to be added to another one.
            if (expressAd.getExpressAdView().getParent() != null) {
                ((ViewGroup) expressAd.getExpressAdView().getParent()).removeView(expressAd.getExpressAdView());
            }
            expressAd.showInteractionExpressAd(activity);
        } else {
            listenerProxy.onAdFailed(AdErrors.message("Interstitial", "AD not ready now!"));
        }
    }

    @Override
    public void destroy() {
        // Releases only the current express ad; adNative and the stored activity are kept.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
