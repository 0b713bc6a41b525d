/*
 * Loads reward video ads for the mediation layer. A request needs a valid top activity and is
 * refused while a reward video is showing; it gets an increasing id, and the created ad object is
 * kept in pendingAds under that id until a callback takes it out. On a() the pending ad is wrapped
 * in a RewardVideoSource with a fresh RewardListenerHolder and delivered; later callbacks route
 * through that holder and source.
 */
package com.fenvenex.shadow.branch.source.reward3;

import android.app.Activity;
import android.content.Context;

import com.elvatix.adunion.f;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    /**
     * Incremented per request so each anonymous listener captures its own key into pendingAds.
     */
    private int requestId;
    private Map<Integer, f> pendingAds = new HashMap<>();

    @Override
    public void loadMaterial(Context context, final AdLoadParams adParams, final LoadCallback<IRewardVideoMaterial> callback) {
        Activity activity = HostDelegate.getInstance().getTopActivity();
        if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
            loadAd(activity, adParams, callback);
        } else if (callback != null) {
            callback.onFailure(new LoadMaterialError(-1, "activity not alive"));
        }
    }

    private void loadAd(final Activity activity, final AdLoadParams adParams, final LoadCallback<IRewardVideoMaterial> callback) {
        // One reward video at a time: while the static showing flag is set, loads fail at once.
        if (RewardVideoMaterial.showing) {
            if (callback != null) {
                callback.onFailure(new LoadMaterialError(-1, "reward video showing"));
            }
            return;
        }
        ++requestId;
        final int id = requestId;
        // The listener captures id rather than unionAd and finds its ad through pendingAds.
        final f unionAd = new f(activity, adParams.tagId, new com.elvatix.adunion.c.f() {

            // Set by e() and passed to complete by d(), so the result code is 1 only if e() ran
            // before d().
            boolean success = false;

            RewardVideoSource source;

            RewardListenerHolder holder;

            @Override
            public void a() {
                // Removes the entry, so a second call for the same id gets null and reports a
                // failure with an empty message.
                final f pendAd = takePendingAd(id);

                if (pendAd != null && callback != null) {
                    holder = new RewardListenerHolder();
                    source = new RewardVideoSource(pendAd, holder);
                    List<IRewardVideoMaterial> list = new ArrayList<>();
                    list.add(source);
                    callback.onSuccess(list);
                } else if (callback != null) {
                    callback.onFailure(new LoadMaterialError(-1, ""));
                }
            }

            @Override
            public void a(String s) {
                // Drops the pending entry so the failed ad object is no longer held.
                takePendingAd(id);
                if (callback != null) {
                    callback.onFailure(new LoadMaterialError(-1, s));
                }
            }

            @Override
            public void b() {
                if (holder != null) {
                    holder.notifyShown();
                }
            }

            @Override
            public void c() {
                if (holder != null) {
                    holder.notifyClicked();
                }
            }

            @Override
            public void d() {
                if (holder != null) {
                    holder.complete(success);
                }
            }

            @Override
            public void e() {
                // Also marks the delivered source ready, when one exists.
                success = true;
                if (source != null) {
                    source.setReady(true);
                }
            }
        });
        // Stored after construction and removed when a() or a(String) runs.
        pendingAds.put(id, unionAd);
    }

    /**
     * Returns and removes the ad stored for id, or null when there is none.
     */
    private f takePendingAd(int id) {
        if (pendingAds != null && pendingAds.containsKey(id)) {
            return pendingAds.remove(id);
        } else {
            return null;
        }
    }
}
