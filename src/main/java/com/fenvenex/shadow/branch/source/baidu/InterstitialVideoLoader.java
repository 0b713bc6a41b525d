/*
 * Loads a Baidu video interstitial on the calling thread, whereas InterstitialLoader posts a task
 * to the main handler. The anonymous listener follows the InterstitialLoadListener pattern.
 * Success wraps the ad in an InterstitialVideoSource, keeps it in a local Holder and reports a
 * one-element list. Later events reach that source through the Holder, and the string callback
 * fails with code -1.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialVideoLoader implements MaterialLoader<InterstitialMaterial> {

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<InterstitialMaterial> callback) {
        // Builds the ad on the given context rather than the top activity, with the
        // video-before-play size and the params' tag id.
        final InterstitialAd interstitialAd = new InterstitialAd(context, AdSize.InterstitialForVideoBeforePlay, params.tagId);
        final Holder holder = new Holder();
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void a() {
                List<InterstitialMaterial> list = new ArrayList<>();
                holder.source = createSource(params, interstitialAd);
                list.add(holder.source);
                callback.onSuccess(list);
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
                callback.onFailure(error);
            }
        });
        // Requests the ad at 1080 by 1920 once the listener is in place.
        interstitialAd.loadAdForVideoApp(1080, 1920);
    }

    private InterstitialVideoSource createSource(AdLoadParams params, InterstitialAd interstitialAd) {
        return new InterstitialVideoSource(interstitialAd);
    }

    /**
     * Same holder pattern as InterstitialLoader.Holder, typed to the video source; each load gets
     * its own instance.
     */
    private static class Holder {
        private InterstitialVideoSource source;
    }
}
