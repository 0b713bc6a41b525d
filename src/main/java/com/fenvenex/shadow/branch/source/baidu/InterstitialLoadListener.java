/*
 * Turns the Baidu interstitial SDK's callbacks for one load into mediation events. The success
 * callback has the loader create an InterstitialSource, stores it in the shared Holder and reports
 * it as a one-element list. Later click, exposure and close callbacks reach that source only
 * through the Holder, so any that arrive before success are dropped. The string callback reports
 * failure with code -1 and the SDK's message.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

class InterstitialLoadListener implements InterstitialAdListener {
    final InterstitialLoadTask task;
    final InterstitialAd ad;
    final InterstitialLoader.Holder holder;

    InterstitialLoadListener(InterstitialLoadTask task, InterstitialAd ad, InterstitialLoader.Holder holder) {
        this.task = task;
        this.ad = ad;
        this.holder = holder;
    }

    @Override
    public void a() {
        List<InterstitialMaterial> list = new ArrayList<>();
        holder.source = task.loader.createSource(task.params, ad);
        list.add(holder.source);
        task.callback.onSuccess(list);
    }

    @Override
    public void b() {
        if (holder.source != null) {
            holder.source.onClicked();
        }
    }

    @Override
    public void a(InterstitialAd interstitialAd) {
        if (holder.source != null) {
            holder.source.onExposed();
        }
    }

    @Override
    public void c() {
        if (holder.source != null) {
            holder.source.onClosed();
        }
    }

    @Override
    public void a(String s) {
        LoadMaterialError error = new LoadMaterialError(-1, s);
        task.callback.onFailure(error);
    }
}
