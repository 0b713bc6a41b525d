/*
 * Contract for one loaded ad as the mediation code handles it. The rollers bind it to its
 * AdLoadParams, mark it chosen and track delivery. ListenerProxy reads its source info and marks
 * it shown. The remaining members cover pricing, expiry, download listeners and lifecycle.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.os.Handler;

import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.NativeAdMaterial;
import com.fenvenex.shadow.mediation.report.DownloadListener2;
import com.fenvenex.xm.AdModel;

/**
 * @Description 广告内容
 */
public interface MaterialAd extends NativeAdMaterial {

  int getPriority();

  void loadWithTimeout(Handler mainHandler, long timeOut, AdContainer loader);

  boolean isExpired();

  void setPrice(int price);

  boolean isPriceValid(int price);

  void setChosen(boolean chosen);

  boolean isChosen();

  String getAdId();

  String getMaterialId();

  Activity getActivity();

  /**
   * Rollers call setDelivered(false) once the listener's onLoad returns true; a false return puts
   * the ad back into its container instead.
   */
  void setDelivered(boolean delivered);

  boolean isDelivered();

  void attachDownloadListener(DownloadListener2 downloadListener);

  void registerDownloadListener(IDownloadListener downloadListener);

  void unregisterDownloadListener(IDownloadListener downloadListener);

  void bindRequest(AdLoadParams request);

  void setSourceType(int type);

  int getSourceType();

  int getMaterialType();

  void pause();

  void destroy();

  void setAdListener(AdLifecycleListener listener);

  long getExpireTime();

  int getStatus();

  AdModel getAdInfo();

  String getTitle2();

  void markShown();

  AdLifecycleListener getListener();
  boolean isDestroyed();
  boolean isActivityBound();
  void setIsDownload(boolean isDownload);
}
