/*
 * Adapts an MTGBannerView banner to BannerListener. doLoad checks the activity and the SDK class,
 * creates the view once per adapter, then initializes it with the position's ids on every load and
 * registers this object as its listener. Of the listener methods implemented here, a(String)
 * reports failure, a() reports the loaded view on the UI thread, c() a click and g() a close; the
 * rest do nothing.
 */
package com.elvatix.adunion.b.banner.provider;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.DensityUtil;
import com.elvatix.library.util.MainThread2;
import com.elvatix.library.util.NullChecker;

/**
 * Mintegral SDK接入 - Banner广告
 */
public class MintegralBannerAdapter extends BaseBannerAdapter implements BannerAdListener {

  private Activity activity;

  private BannerListener callback;

  private MTGBannerView bannerView;

  @Override
  protected void doLoad(BannerListener callback) {
    activity = getActivity();
    this.callback = callback;

    if (activity == null) {
      callback.onFailed(AdErrors.formatError("Banner", "Activity is null"));
      return;
    }

    if (ClassChecker.isClassNotFound("com.mintegral.msdk.out.MTGBannerView")) {
      // SDK缺失
      if (NullChecker.isNotNull(callback)) {
        callback
            .onFailed(AdErrors.formatError("Banner",
                AdErrors.classNotFound("com.mintegral.msdk.out.MTGBannerView")));
      }
      return;
    }
    createBannerView();
    loadBanner();
  }

  /**
   * Create the banner view once.
   */
  private void createBannerView() {
    // The view and its layout size, 350 by 50 dp converted to pixels, are set only on the first
    // load; later loads reuse that view, created with the first activity.
    if (bannerView == null) {
      bannerView = new MTGBannerView(activity);
      RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
          DensityUtil.dpToPx(activity, 350.0F),
          DensityUtil.dpToPx(activity, 50.0F));
      bannerView.setLayoutParams(bannerLayoutParams);
    }
  }

  private void loadBanner() {
    // Initialized again on each load though the view is reused; the layout size set earlier is
    // separate from the size given here.
    bannerView.init(new BannerSize(4, 320, 50),
        adPosition.placementId, adPosition.positionId);
    bannerView.setAllowShowCloseBtn(true);
    bannerView.setRefreshTime(10);
    bannerView.setBannerAdListener(this);
    bannerView.a();
  }

  @Override
  public void a(String s) {
    if (NullChecker.isNotNull(callback)) {
      callback.onFailed(AdErrors.formatError("Banner", s));
    }
  }


  @Override
  public void a() {
    MainThread2.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (NullChecker.isNotNull(callback)) {
          // Passes the reused view, so each load reports the same view instance.
          callback.onLoaded(bannerView);
          AdStatistics.reportLoaded(adPosition, "1");
        }
      }
    });
  }

  @Override
  public void b() {

  }

  @Override
  public void c() {
    if (NullChecker.isNotNull(callback)) {
      callback.onClicked();
      AdStatistics.reportClick(adPosition, "1");
    }
  }

  @Override
  public void d() {

  }

  @Override
  public void e() {

  }

  @Override
  public void f() {

  }

  @Override
  public void g() {
    if (NullChecker.isNotNull(callback)) {
      callback.onClosed();
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    // Runs the base no-op first, then calls the view's b() only if a view was ever created.
    if (bannerView != null) {
      bannerView.b();
    }
  }
}
