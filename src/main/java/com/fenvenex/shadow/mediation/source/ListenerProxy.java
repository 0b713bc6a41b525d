/*
 * Wraps the lifecycle callbacks of one MaterialAd, adds event reporting, and forwards each call to
 * an optional outer listener set through setListener.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.report.AdEventReporter;

/**
 * @Description 监听器代理
 */
class ListenerProxy implements AdLifecycleListener {

  private MaterialAd ad;
  private AdLifecycleListener listener;
  /**
   * Guards onPause2 so that the request report and markShown happen on the first call only.
   */
  private boolean exposed = false;

  public ListenerProxy(MaterialAd ad) {
    this.ad = ad;
  }

  @Override
  public void onStart() {
    if (listener != null) {
      listener.onStart();
    }
  }

  public void setListener(AdLifecycleListener listener) {
    this.listener = listener;
  }

  @Override
  public void onPause2() {
    // Every onPause2 refreshes showTime, while the report and markShown run once; two calls stamp
    // the time twice but report once. onResume2, by contrast, reports an impression on every call.
    AdLoadParams request = ad.getSourceInfo();
    if (request != null) {
      request.showTime = System.currentTimeMillis();
    }
    if (!exposed) {
      exposed = true;
      AdEventReporter.reportAdRequest(ad);
      ad.markShown();
    }
    if (listener != null) {
      listener.onPause2();
    }
  }

  @Override
  public void onResume2() {
    AdEventReporter.reportAdImpression(ad);
    if (listener != null) {
      listener.onResume2();
    }
  }

  @Override
  public void onStop() {
    if (listener != null) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy() {
    if (listener != null) {
      listener.onDestroy();
    }
  }
}
