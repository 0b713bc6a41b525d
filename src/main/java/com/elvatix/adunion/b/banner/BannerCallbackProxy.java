/*
 * Wraps a caller's BannerListener so each banner event is first logged under one tag and then
 * passed on unchanged.
 */
package com.elvatix.adunion.b.banner;

import android.view.View;

import com.elvatix.adunion.ads.base.AdListenerBase;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.library.util.LogUtil;

/**
 * Banner广告回调代理.
 */
public class BannerCallbackProxy extends AdListenerBase implements BannerListener {

  private static final String TAG = "au4399-banner";

  private BannerListener listener;

  public BannerCallbackProxy(BannerListener listener) {
    this.listener = listener;
  }

  @Override
  public void onLoaded(View bannerView) {
    LogUtil.log(TAG, "Banner ad loaded");
    // A null listener is allowed; events are then only logged, and the same guard applies to every
    // callback below.
    if (listener != null) {
      listener.onLoaded(bannerView);
    }
  }

  @Override
  public void onFailed(String error) {
    LogUtil.log(TAG, error);
    if (listener != null) {
      listener.onFailed(error);
    }
  }

  @Override
  public void onClicked() {
    LogUtil.log(TAG, "Banner ad clicked");
    if (listener != null) {
      listener.onClicked();
    }
  }

  @Override
  public void onClosed() {
    LogUtil.log(TAG, "Banner ad closed");
    if (listener != null) {
      listener.onClosed();
    }
  }
}
