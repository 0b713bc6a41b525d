/*
 * Runs on the main thread to start a Baidu interstitial load for the current top activity. If
 * there is no top activity or HostDelegate reports it invalid, the callback, when present, gets a
 * -1 "activity not alive" failure and nothing loads. Otherwise a new InterstitialAd for the tag id
 * gets a listener that shares a fresh Holder. loadAd is called only after that listener is
 * attached.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

class InterstitialLoadTask implements Runnable {
    final InterstitialLoader loader;
    final LoadCallback callback;
    final AdLoadParams params;

    InterstitialLoadTask(InterstitialLoader loader, LoadCallback callback, AdLoadParams params) {
        this.loader = loader;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        Activity activity = HostDelegate.getInstance().getTopActivity();

        if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
            if (callback != null) {
                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                callback.onFailure(error);
            }
            return;
        }

        final InterstitialAd ad = new InterstitialAd(activity, params.tagId);

        final InterstitialLoader.Holder holder = new InterstitialLoader.Holder();
        ad.setListener(new InterstitialLoadListener(this, ad, holder));
        ad.loadAd();
    }
}
