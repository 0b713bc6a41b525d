/*
 * Gives platform banner adapters a shared load step that records the activity weakly and the ad
 * position, then delegates to doLoad, plus a no-op destroy for subclasses to override.
 */
package com.elvatix.adunion.b.banner.provider;

import android.app.Activity;

import com.elvatix.adunion.b.banner.loader.BannerAdapter;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.BannerListener;

import java.lang.ref.WeakReference;

/**
 * Banner广告适配器基类
 */
public abstract class BaseBannerAdapter implements BannerAdapter {

  protected AdPosition adPosition;

  protected WeakReference<Activity> activityRef;

  @Override
  public void load(Activity activity, AdPosition adPosition, BannerListener callback) {
    activityRef = new WeakReference<>(activity);
    this.adPosition = adPosition;
    doLoad(callback);
  }

  public Activity getActivity() {
    if (activityRef != null) {
      Activity activity = activityRef.get();
      // A collected or finishing activity both yield null, so subclasses treat them like no
      // activity at all.
      if (activity == null || activity.isFinishing()) {
        return null;
      }
      return activity;
    }
    return null;
  }

  protected abstract void doLoad(BannerListener callback);

  @Override
  public void destroy() {
  }
}
