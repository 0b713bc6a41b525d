/*
 * Shows a splash through the ByteDance open ad SDK. show stores the callback, checks by name that
 * TTAdManager and TTAdNative are present, creates a TTAdNative for the activity and hands off to
 * loadSplash. loadSplash requests an ad for the position id with a 1080 by 1920 image size and a
 * 3000 ms timeout. When the ad loads, it replaces the container's children with the splash view
 * and maps interaction events to the listener. Shows and clicks are reported to AdStatistics under
 * type "2".
 */
package com.elvatix.adunion.splash.platform;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvatix.adunion.splash.adapter.SplashAdapter;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.NullChecker;

public class TouTiaoSplashAdapter implements SplashAdapter {

    /**
     * Recreated on every show call; loadSplash depends on it being set first.
     */
    private TTAdNative adNative = null;

    /**
     * Kept as a field rather than passed along, so the nested listeners in loadSplash reach the
     * callback from the most recent show call.
     */
    private SplashCallback listener;

    @Override
    public void show(Activity activity, ViewGroup group, AdPosition position, SplashCallback callback) {
        // Stored before the class checks, so the field holds this callback even when show returns
        // early.
        this.listener = callback;

        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (NullChecker.isNotNull(callback)) {
                callback.onAdFailed(AdErrors.buildError("Splash", AdErrors.missingClass("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }

        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (NullChecker.isNotNull(callback)) {
                callback.onAdFailed(AdErrors.buildError("Splash", AdErrors.missingClass("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }

        // Must be assigned before loadSplash, which calls loadSplashAd on it directly.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        loadSplash(group, position);
    }

    private void loadSplash(final ViewGroup container, final AdPosition position) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                if (NullChecker.isNotNull(listener)) {
                    listener.onAdFailed(AdErrors.buildCodeError("Splash", code, message));
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout is passed on as onAdDismissed rather than as a failure, so
                // SplashPositionAd neither counts it nor calls loadNext.
                if (NullChecker.isNotNull(listener)) {
                    listener.onAdDismissed();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without notifying the listener at all.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                container.removeAllViews();
                // Because removeAllViews runs first, the container holds only this splash view,
                // and anything placed in it earlier is dropped.
                container.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (NullChecker.isNotNull(listener)) {
                            listener.onAdClick();
                            AdStatistics.reportClick(position, "2");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (NullChecker.isNotNull(listener)) {
                            listener.onAdShow();
                            AdStatistics.reportShow(position, "2");
                        }
                    }

                    // Skip and time-over both end in onAdDismissed, so the caller sees the same
                    // event whichever way the splash ends.
                    @Override
                    public void onAdSkip() {
                        if (NullChecker.isNotNull(listener)) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (NullChecker.isNotNull(listener)) {
                            listener.onAdDismissed();
                        }
                    }
                });

            }
        }, 3000);
    }

}
