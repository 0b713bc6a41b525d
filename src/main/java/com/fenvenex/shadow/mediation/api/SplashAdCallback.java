/*
 * Declares the events a splash presenter reports back: loaded material, a failure code and
 * message, presentation into a ViewGroup, click, skip, dismiss, close, countdown and per-item
 * failure. In SplashManagerImpl2 the boolean returned from onAdPresent is false when the overall
 * load had already timed out.
 */
package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.DataMaterial;
import com.fenvenex.shadow.mediation.source.BaseMaterial;

public  interface SplashAdCallback {

    public  void onAdLoaded(DataMaterial paramDataMaterial);

    public  void onAdFailed(int paramInt, String paramString);

    public  boolean onAdPresent(ViewGroup paramViewGroup, BaseMaterial paramBaseMaterial);

    public  void onAdClick();

    public  void onAdSkip();

    public  void onAdDismiss();

    public  void onCountdown(long paramLong);

    public  void onAdItemFailed();

    public  void onAdClosed();
}
