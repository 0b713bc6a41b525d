/*
 * Loads one express banner through TTAdNative and reports it through BannerListener. doLoad checks
 * the activity and two SDK classes, creates a TTAdNative for the activity and requests one ad for
 * the position. The first returned ad gets interaction, dislike and, for one interaction type,
 * download listeners before render is called. Success is reported only when rendering succeeds,
 * with the rendered view; load and render errors both become failed calls.
 */
package com.elvatix.adunion.b.banner.provider;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.NullChecker;

import java.util.List;

/**
 * 穿山甲SDK接入 - Banner广告
 */
public class ToutiaoBannerAdapter extends BaseBannerAdapter {

  private BannerListener callback;

  private TTNativeExpressAd expressAd;

  private TTAdNative adNative = null;

  @Override
  protected void doLoad(final BannerListener callback) {
    // Stored before any check, because every listener created later reads this field rather than
    // the parameter.
    this.callback = callback;
    final Activity activity = getActivity();
    if (activity == null) {
      callback.onFailed(AdErrors.formatError("Banner", "Activity is null"));
      return;
    }
    // Each missing class is reported with its own name; the TTAdNative check runs only when
    // TTAdManager exists.
    if (ClassChecker.isClassNotFound("com.bytedance.sdk.openadsdk.TTAdManager")) {
      // SDK缺失
      if (NullChecker.isNotNull(callback)) {
        callback
            .onFailed(AdErrors.formatError("Banner",
                AdErrors.classNotFound("com.bytedance.sdk.openadsdk.TTAdManager")));
      }
      return;
    }
    if (ClassChecker.isClassNotFound("com.bytedance.sdk.openadsdk.TTAdNative")) {
      // SDK缺失
      if (NullChecker.isNotNull(callback)) {
        callback
            .onFailed(AdErrors.formatError("Banner",
                AdErrors.classNotFound("com.bytedance.sdk.openadsdk.TTAdNative")));
      }
      return;
    }

    // A new native loader is created on every load and kept in the field loadExpressAd uses.
    adNative = TTAdSdk.getAdManager().createAdNative(activity);
    loadExpressAd(adPosition, activity);
  }

  private void loadExpressAd(AdPosition adPosition, final Activity activity) {
    float expressViewWidth = 320f;
    float expressViewHeight = 50f;
    // Requests a single ad keyed by the position id, with an express size of 320 by 50 and an
    // image size of 640 by 100.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(adPosition.positionId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .setImageAcceptedSize(640, 100)
        .build();
    adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int i, String s) {
        if (NullChecker.isNotNull(callback)) {
          callback.onFailed(AdErrors.formatError("Banner", i, s));
        }
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty result is reported to the caller as a failure.
        if (list == null || list.size() == 0) {
          if (NullChecker.isNotNull(callback)) {
            callback.onFailed(AdErrors.formatError("Banner", "No ad returned!"));
          }
          return;
        }
        // Only the first ad is used, stored in the field and replacing any earlier one.
        expressAd = list.get(0);
        expressAd.setSlideIntervalTime(30 * 1000);
        // Listeners are bound before render so the render outcome reaches the interaction
        // listener.
        bindInteraction(activity, expressAd);
        expressAd.render();
      }
    });
  }

  private void bindInteraction(Activity activity, TTNativeExpressAd expressAd) {
    // These listeners read the callback field when invoked, so a later load that replaces it also
    // redirects this ad's events.
    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        if (NullChecker.isNotNull(callback)) {
          callback.onClicked();
          AdStatistics.reportClick(adPosition, "1");
        }
      }

      @Override
      public void onAdShow(View view, int type) {

      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
        if (NullChecker.isNotNull(callback)) {
          callback.onFailed(AdErrors.formatError("Banner", code, msg));
        }
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        if (NullChecker.isNotNull(callback)) {
          callback.onLoaded(view);
          AdStatistics.reportLoaded(adPosition, "1");
        }
      }
    });
    bindDislike(activity, expressAd);
    // 仅下载类广告需要设置下载监听
    if (expressAd.getInteractionType() != 4) {
      return;
    }
    // All six download callbacks are empty, so download progress is not passed on.
    expressAd.setDownloadListener(new TTAppDownloadListener() {
      @Override
      public void onIdle() {

      }

      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName,
          String appName) {
      }

      @Override
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
          String appName) {
      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
          String appName) {
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      }

      @Override
      public void onInstalled(String fileName, String appName) {
      }
    });
  }

  private void bindDislike(Activity activity, TTNativeExpressAd expressAd) {
    // dislike监听
    expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int i, String s) {
        if (NullChecker.isNotNull(callback)) {
          callback.onClosed();
        }
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onRefuse() {
      }
    });
  }
}
