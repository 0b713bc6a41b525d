package com.elvatix.adunion.b.banner.loader;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.BannerListener;

/**
 * The interface of banner ad, implemented for each ad platform.
 */
public interface BannerAdapter {

  /**
   * Load banner ad
   */
  void load(Activity activity, AdPosition adPosition, BannerListener callback);

  /**
   * Destroy the ad in request.
   */
  void destroy();

}
