/*
 * Loads reward video material through MetaAd without a network request. loadMaterial passes the
 * work to requestVideo, which posts a task to the host's main handler. That task either reports an
 * unsupported SDK version or returns one MetaRewardVideoSource built from the tag id. Both
 * outcomes reach the callback from inside that posted task, not from loadMaterial itself.
 */
package com.fenvenex.shadow.branch.source.reward2;

import android.content.Context;
import android.os.Handler;

import com.meta.android.mpg.cm.MetaAd;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用MetaAd加载激励视频
 */
public class MetaRewardVideoLoader implements MaterialLoader<RewardVideoMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params,
                             final LoadCallback<RewardVideoMaterial> callback) {
        requestVideo(params, callback);
    }

    private void requestVideo(final AdLoadParams params,
                                             final LoadCallback<RewardVideoMaterial> callback) {
        final Handler handler = HostDelegate.getInstance().getMainHandler();
        // postAtFrontOfQueue runs the version check ahead of any messages already waiting on that
        // handler.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // An unsupported version is reported with code -1, and no material is created. A
                // null callback makes this branch silent.
                if (!MetaAd.isInSupportVersion()) {
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1, "version not support");
                        callback.onFailure(error);
                    }
                    return;
                }
                // Success needs no SDK round trip. The list always holds exactly one source, keyed
                // by params.tagId.
                RewardVideoMaterial source = new MetaRewardVideoSource(params.tagId);
                List<RewardVideoMaterial> result = new ArrayList<>(1);
                result.add(source);
                callback.onSuccess(result);
            }
        });
    }
}
