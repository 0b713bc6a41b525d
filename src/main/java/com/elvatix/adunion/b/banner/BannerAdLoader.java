/*
 * Loads a banner for one ad position by trying ad platforms in turn, on top of BaseAdLoader. show
 * records the activity weakly, wraps the caller's listener in a BannerCallbackProxy and, once a
 * target position is found, calls loadAd. loadAd builds a platform adapter from
 * BannerAdapterFactory and starts it. An anonymous listener forwards success, clicks and closes,
 * and on failure either moves to the next platform or gives up once the inherited failure counter
 * reaches its limit.
 */
package com.elvatix.adunion.b.banner;

import android.app.Activity;
import android.view.View;

import com.elvatix.adunion.b.banner.loader.BannerAdapter;
import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.library.util.AdEventLogger;

import java.lang.ref.WeakReference;

/**
 * Banner广告加载器
 */
class BannerAdLoader extends BaseAdLoader {

  private static final String TAG = "d";

  private BannerAdapter adapter;

  /**
   * Held weakly so the loader does not keep the activity alive; loadAd reads it again on every
   * attempt.
   */
  private WeakReference<Activity> activityRef;

  private BannerCallbackProxy callbackProxy;

  public BannerAdLoader(AdPositionMeta adPositionMeta) {
    super(adPositionMeta);
  }

  public void show(Activity activity, BannerListener bannerListener) {
    activityRef = new WeakReference<>(activity);
    // A new proxy is made on each show, so callbacks from any later loadAd call go to the listener
    // passed most recently.
    callbackProxy = new BannerCallbackProxy(bannerListener);
    if (adPositionMeta == null) {
      callbackProxy.onFailed("Can not load ad,please check the posId is correct");
      return;
    }
    if (findTargetPosition()) {
      loadAd(currentPosition);
    } else {
      callbackProxy.onFailed("Not found the target ad platform");
    }
  }

  @Override
  protected void loadAd(final AdPosition position) {
    // Replaces the previous adapter without destroying it, so destroy only reaches the adapter
    // from the latest attempt.
    adapter = BannerAdapterFactory.getInstance().create(position);
    if (adapter == null) {
      callbackProxy.onFailed(AdErrors.platformNotFound(position.platformName));
      return;
    }
    // The request is counted before the activity check, so an attempt whose activity is gone is
    // still reported but then ends with no callback.
    AdStatistics.reportRequest(position, "1");
    if (activityRef == null || activityRef.get() == null) {
      return;
    }
    adapter.load(activityRef.get(), position, new BannerListener() {
      @Override
      public void onLoaded(View view) {
        callbackProxy.onLoaded(view);
        failCount = 0;
        AdEventLogger.logLoaded(TAG, position);
      }

      @Override
      public void onFailed(String error) {
        // With a maxFailCount of 3, the first two failures each move on to the next platform, and
        // the third reports the error to the caller and resets the counter to zero.
        failCount++;
        AdEventLogger.logFailed(TAG, failCount, currentPosition, position, error);

        // 失败次数达到上限则直接回调失败,避免长时间loading状态;否则继续加载
        if (failCount >= maxFailCount) {
          callbackProxy.onFailed(error);
          failCount = 0;
        } else {
          loadNextPlatform();
        }
      }

      @Override
      public void onClicked() {
        callbackProxy.onClicked();
      }

      @Override
      public void onClosed() {
        callbackProxy.onClosed();
      }
    });
  }

  /**
   * Destroy the current banner adapter.
   */
  public void destroy() {
    if (adapter != null) {
      adapter.destroy();
    }
  }
}
