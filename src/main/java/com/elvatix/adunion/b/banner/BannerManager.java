/*
 * Keeps one BannerAdLoader and one listener per position id for the life of the process, through a
 * lazily created singleton. loadBanner must run first: it stores the listener, checks SDK
 * initialization and the position's metadata, and caches a loader, but requests no ad. showBanner
 * repeats the checks and hands the activity and stored listener to the loader, which does the
 * actual loading. destroyBanner destroys the loader and forgets the listener.
 */
package com.elvatix.adunion.b.banner;

import android.app.Activity;
import android.util.Log;

import com.elvatix.adunion.ads.base.BaseAdManager;
import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.BannerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerManager extends BaseAdManager {
  private Map<String, BannerAdLoader> bannerCache = new ConcurrentHashMap<>();

  private Map<String, BannerListener> callbacks = new HashMap<>();

  private BannerManager() {
  }

  public void loadBanner(final String positionId, BannerListener callback) {
    // Stored before the checks, so the listener stays registered for showBanner even when this
    // call fails.
    callbacks.put(positionId, callback);
    if (AdCore.getInstance() == null) {
      callback.onFailed("Mob4399 SDK need initialization first");
      return;
    }
    AdPositionMeta adPositionMeta = AdPositionRepository.getAdPositionMeta("1", positionId);
    Log.i("Adunion_banner",
        "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
    if (adPositionMeta == null) {
      callback.onFailed("Can not load ad,please check the posId is correct");
      return;
    }
    // An existing loader is kept, so a second loadBanner for the same id only replaces the stored
    // listener.
    BannerAdLoader bannerAdLoader = bannerCache.get(positionId);
    if (bannerAdLoader == null) {
      bannerAdLoader = new BannerAdLoader(adPositionMeta);
      bannerCache.put(positionId, bannerAdLoader);
    }
  }

  public void showBanner(Activity activity, String positionId) {
    BannerListener callback = callbacks.get(positionId);
    if (AdCore.getInstance() == null) {
      if (callback != null) {
        callback.onFailed("Mob4399 SDK need initialization first");
      }
      return;
    }
    AdPositionMeta adPositionMeta = AdPositionRepository.getAdPositionMeta("1", positionId);
    if (adPositionMeta == null) {
      if (callback != null) {
        callback.onFailed("Can not load ad,please check the posId is correct");
      }
      return;
    }

    BannerAdLoader bannerAdLoader = bannerCache.get(positionId);
    // Without an earlier loadBanner for this id no loader is cached, and the call ends without
    // notifying the listener.
    if (bannerAdLoader != null) {
      bannerAdLoader.show(activity, callback);
    }
  }

  public void destroyBanner(String positionId) {
    if (positionId == null) {
      return;
    }
    if (bannerCache != null && bannerCache.containsKey(positionId)) {
      bannerCache.get(positionId).destroy();
      bannerCache.remove(positionId);
    }

    if (callbacks != null && callbacks.containsKey(positionId)) {
      callbacks.remove(positionId);
    }
  }

  public static BannerManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {

    private static final BannerManager INSTANCE = new BannerManager();
  }
}
