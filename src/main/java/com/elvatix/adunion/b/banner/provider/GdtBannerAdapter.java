/*
 * Adapts a banner from the UnifiedBannerView SDK to BannerListener. doLoad checks the activity and
 * that the SDK class is present, then builds a fresh banner view with this object as its listener
 * and loads it. SDK events become the callback's failed, loaded, clicked and closed calls, with
 * load and click statistics sent alongside.
 */
package com.elvatix.adunion.b.banner.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.MainThread2;
import com.elvatix.library.util.NullChecker;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通SDK接入 - Banner广告
 */
public class GdtBannerAdapter extends BaseBannerAdapter implements UnifiedBannerADListener {

  private BannerListener callback;
  private UnifiedBannerView bannerView = null;
  private Activity activity;

  @Override
  protected void doLoad(BannerListener callback) {
    activity = getActivity();
    // Stored first, so it replaces any earlier callback even when this load fails right away.
    this.callback = callback;
    if (activity == null) {
      callback.onFailed(AdErrors.formatError("Banner", "Activity is null"));
      return;
    }

    if (ClassChecker.isClassNotFound("com.qq.e.ads.banner2.UnifiedBannerView")) {
      // SDK缺失
      if (NullChecker.isNotNull(callback)) {
        callback
            .onFailed(AdErrors.formatError("Banner",
                AdErrors.classNotFound("com.qq.e.ads.banner2.UnifiedBannerView")));
      }
      return;
    }
    createBannerView().loadAD();
  }

  private UnifiedBannerView createBannerView() {
    // Only a previous view that is still attached is detached and destroyed; an unattached one is
    // just replaced by the new instance.
    if (bannerView != null) {
      if (bannerView.getParent() != null) {
        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        bannerView.destroy();
      }
    }
    bannerView = new UnifiedBannerView(activity, adPosition.positionId, this);
    bannerView.setRefresh(0);
    return bannerView;
  }

  @Override
  public void onNoAD(AdError adError) {
    // A null error produces no callback, so the caller hears nothing about this failure.
    if (adError == null) {
      return;
    }
    if (NullChecker.isNotNull(callback)) {
      callback.onFailed(AdErrors.formatError("Banner", adError.getErrorCode(),
          adError.getErrorMsg()));
    }
  }

  @Override
  public void onADReceive() {
    // Posted to the UI thread; it passes whatever view the field holds when the task runs, and
    // statistics are sent only when a callback exists.
    MainThread2.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (NullChecker.isNotNull(callback)) {
          callback.onLoaded(bannerView);
          AdStatistics.reportLoaded(adPosition, "1");
        }
      }
    });
  }

  @Override
  public void onADExposure() {
    LogUtil.log("GDT", "onADExposure");
  }

  @Override
  public void onADClosed() {
    if (NullChecker.isNotNull(callback)) {
      callback.onClosed();
    }
  }

  @Override
  public void onADClicked() {
    if (NullChecker.isNotNull(callback)) {
      callback.onClicked();
      AdStatistics.reportClick(adPosition, "1");
    }
  }

  @Override
  public void onADLeftApplication() {
    // Leaving the app is handled exactly like a click, including the click report.
    if (NullChecker.isNotNull(callback)) {
      callback.onClicked();
      AdStatistics.reportClick(adPosition, "1");
    }
  }

  @Override
  public void onADCloseOverlay() {
  }

  @Override
  public void onADOpenOverlay() {
  }
}
