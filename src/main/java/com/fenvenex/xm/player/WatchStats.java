/*
 * Collects watch statistics for one playback: a click counter, total watch time in milliseconds,
 * and a source type taken from the SDK's video view supplier.
 */
package com.fenvenex.xm.player;

import com.fenvenex.shadow.base.IXMVideoViewSupplier;
import com.fenvenex.xm.core.DefaultVideoViewSupplier;
import com.fenvenex.xm.dispatch.XMSdkManager;

public class WatchStats {
  public long watchedMillis = 0;
  public int clickCount = 0;

  public String sourceType = null;

  /**
   * Only the counter increment holds the instance lock; addWatchTime updates its total without it.
   */
  public synchronized void incrementClicks() {
    clickCount++;
  }

  public void addWatchTime(long durationMillis) {
    watchedMillis += durationMillis;
  }

  /**
   * Throws NullPointerException when the SDK has no video view supplier. Otherwise it stores and
   * returns "1" for the built-in default supplier and "2" for any other.
   */
  public String getSourceType() {
    IXMVideoViewSupplier videoViewSupplier = XMSdkManager.getInstance().getVideoViewSupplier();
    if (videoViewSupplier == null) {
      throw new NullPointerException("请按照文档初始化SDK");
    }
    if (videoViewSupplier instanceof DefaultVideoViewSupplier) {
      sourceType = "1";
    } else {
      sourceType = "2";
    }
    return sourceType;
  }
}
