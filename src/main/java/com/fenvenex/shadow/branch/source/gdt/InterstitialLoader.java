/*
 * Loads one interstitial ad per request and reports it to the mediation callback as an
 * InterstitialMaterial. Work is posted to the front of the main handler queue, needs a valid top
 * activity, and creates the SDK ad with a listener that shares an AdHolder with the creating code.
 * Receiving builds the material and stores it in the holder; exposure, click and close are then
 * forwarded to that material, and are dropped while none exists.
 */
package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoader implements MaterialLoader<IInterstitialMaterial> {

    /**
     * Mutable box shared by loadMaterial and the anonymous listener, because the listener must be
     * built before the ad object it belongs to exists.
     */
    private static class AdHolder {
        private UnifiedInterstitialAD ad;
        private InterstitialMaterial material;
    }

    @Override
    public void loadMaterial(Context context, final AdLoadParams adParams, final LoadCallback<IInterstitialMaterial> callback) {
        // Posted to the front of the queue so the ad is built on the main thread ahead of queued
        // messages; the top activity is read when the runnable runs, not when loadMaterial is
        // called.
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                final Activity activity = HostDelegate.getInstance().getTopActivity();
                // Without a live activity the load fails with code -1; callback may be null here,
                // so it is checked.
                if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
                    if (callback != null) {
                        callback.onFailure(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }

                final AdHolder holder = new AdHolder();
                UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, adParams.tagId, new UnifiedInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        // holder.ad is set before loadAD is called; if it is still null the load
                        // is reported as failed with message unknown.
                        if (holder.ad != null) {
                            List<IInterstitialMaterial> materials = new ArrayList<>(1);
                            InterstitialMaterial material = createMaterial(activity, holder.ad, adParams);
                            // Kept so later exposure, click and close events reach this same
                            // material.
                            holder.material = material;
                            materials.add(material);
                            callback.onSuccess(materials);
                        } else {
                            callback.onFailure(new LoadMaterialError(-1, "unknown"));
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // A null error still yields a failure, with message unknown.
                        String error = adError == null ? "unknown" : adError.getErrorMsg();
                        callback.onFailure(new LoadMaterialError(-1, error));
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        // Events that arrive before a material exists are dropped.
                        if (holder.material != null) {
                            holder.material.onAdExposed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (holder.material != null) {
                            holder.material.onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        if (holder.material != null) {
                            holder.material.onAdClosed();
                        }
                    }
                });
                // Assigned before loadAD so the receive callback can find the ad.
                holder.ad = ad;
                ad.loadAD();
            }
        });
    }

    /**
     * loadParams is not read; the material needs only the activity and the ad.
     */
    private InterstitialMaterial createMaterial(Activity activity, UnifiedInterstitialAD ad, final AdLoadParams loadParams) {
        return new InterstitialMaterial(activity, ad);
    }
}
