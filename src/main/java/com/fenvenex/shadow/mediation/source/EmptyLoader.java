/*
 * Fallback MaterialLoader that yields no material: every load ends in onFailure with code 7 and
 * the message empty source.
 */
package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.os.Handler;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;

/**
 * @Description 空广告源
 */
class EmptyLoader implements MaterialLoader {

  @Override
  public void loadMaterial(final Context context, final AdLoadParams material, final
  LoadCallback callback) {
    Handler handler = HostDelegate.getInstance().getMainHandler();
    // Posting to the main handler means onFailure runs on the main thread later, never within
    // loadMaterial's own call.
    handler.post(new Runnable() {
      @Override
      public void run() {
        LoadMaterialError error = new LoadMaterialError(7,
            "empty source");
        callback.onFailure(error);
      }
    });
  }
}
