/*
 * Loads one Baidu reward video and delivers it as a BaiduRewardVideoMaterial. A RewardVideoHolder
 * shares the ad and the one-shot load callback with the SDK listener. A RewardVideoCallbacks
 * dispatcher created for each load carries playback events to the material once it exists. The
 * load callback is cleared after the first success or failure, so later errors go to the
 * dispatcher instead.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度激励视频
 */

public class BaiduRewardVideoSource implements MaterialLoader<BaiduRewardVideoMaterial> {
    /**
     * The listener is built inside the RewardVideoAd constructor call, before the ad can be
     * assigned to a local, so it reads the ad and callback through this holder at call time.
     */
    private static class RewardVideoHolder {
        RewardVideoAd ad;
        LoadCallback<BaiduRewardVideoMaterial> callback;
    }

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, LoadCallback<BaiduRewardVideoMaterial> callback) {
        final RewardVideoCallbacks dispatcher = new RewardVideoCallbacks();
        final RewardVideoHolder holder = new RewardVideoHolder();
        holder.callback =  callback;
        holder.ad = new RewardVideoAd(context, params.tagId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void a() {
                dispatcher.onPause();
            }

            @Override
            public void a(float v) {
                dispatcher.onComplete();
            }

            @Override
            public void a(String s) {
                // Before any result, an error fails the load and clears the callback; after that,
                // the same error goes to the dispatcher with code -1.
                if (holder.callback != null) {
                    LoadMaterialError error = new LoadMaterialError(
                            -1, s);
                    holder.callback.onFailure(error);
                    holder.callback = null;
                } else {
                    dispatcher.onError(-1, s);
                }
            }

            @Override
            public void b() {
                dispatcher.onResume();
            }

            @Override
            public void c() {
                RewardVideoAd ad = holder.ad;
                LoadCallback<BaiduRewardVideoMaterial> callback = holder.callback;
                // Builds the material only while both the ad and the callback are present;
                // clearing the callback afterwards makes any repeat of c() deliver nothing.
                if (ad != null && callback != null) {
                    BaiduRewardVideoMaterial material = new BaiduRewardVideoMaterial(ad, dispatcher);
                    List<BaiduRewardVideoMaterial> list = new ArrayList<>();
                    list.add(material);
                    callback.onSuccess(list);
                }
                holder.callback = null;
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }
        }, true);
        // Loading starts only after holder.ad is set, so c() can read the ad when it fires.
        holder.ad.load();
    }
}
