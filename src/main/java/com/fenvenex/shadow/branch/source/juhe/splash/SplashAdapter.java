/*
 * Shows a splash ad from the analytics SDK in a given container and relays the outcome to a
 * SplashAdCallback. show builds a request with a 5000 ms timeout and registers a listener that
 * reports failure, load and presentation, close and click. Two flags shared with the listener gate
 * later callbacks: release sets destroyed, and the load path sets loaded.
 */
package com.fenvenex.shadow.branch.source.juhe.splash;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.ViewGroup;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.splash.SplashAdListener;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DataMaterial;

public class SplashAdapter implements AdPresenter {

  private boolean loaded = false;
  private boolean destroyed;

  @MainThread
  @Override
  public void release() {
    destroyed = true;
  }

  @Override
  public void show(Activity activity, final AdLoadParams
          adLoadParams, final ViewGroup container, final SplashAdCallback callback) {

    AdRequest adRequest = new AdRequest.Builder(activity)
            .setCodeId(adLoadParams.tagId)
            .setTimeoutMs(5000)
            .setAdContainer(container) //添加广告容器
            .build();
    adRequest.loadSplashAd(new SplashAdListener() {
        @Override
        public void a(AdError adError) {
        // onAdFailed is reported even after release or after a successful load, and a null error
        // is sent as code -1. Only onAdItemFailed below is suppressed by those flags.
        if (null != callback) {
            int errorCode = -1;
            String errorMsg = "unknown";
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMessage();
            }
            callback.onAdFailed(errorCode, errorMsg);
        }

        if (destroyed) {
            return;
        }

        if (loaded) {
            return;
        }

        if (null != callback) {
          callback.onAdItemFailed();
        }
      }

        @Override
        public void b() {

            // onAdLoaded fires before the destroyed check, so a released adapter still reports the
            // load; only onAdPresent is skipped.
            DataMaterial dataMaterial = null;
            if(callback != null) {
                // The loaded material carries only a fresh KsAdConfig with priority 1.
                AdSettings adSettings = new KsAdConfig();
                adSettings.setPriority(1);
                dataMaterial = new DataMaterial(adSettings);
                callback.onAdLoaded(dataMaterial);
            }
            // Set even when callback is null, so a later error on this request no longer triggers
            // onAdItemFailed.
            loaded = true;
            if (destroyed) {
                return;
            }
            if (null != callback) {
                callback.onAdPresent(container, dataMaterial);
            }
        }

        @Override
        public void c() {
            if (destroyed) {
                return;
            }
        }

        @Override
        public void d() {
            // Close and click are each dropped once release has run.
            if (destroyed) {
                return;
            }
            if (null != callback) {
                callback.onAdClosed();
            }
        }

        @Override
        public void a() {
            if (destroyed) {
                return;
            }
            if (null != callback) {
                callback.onAdClick();
            }
        }
    });
  }

}
