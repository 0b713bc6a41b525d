/*
 * Requests one reward video through KsAdSDK for the numeric slot read from params.tagId and turns
 * the returned ads into KsRewardVideoMaterial instances. A slot value of zero or below, as read by
 * getLongParam with default 0, fails with code 90001. That failure is posted to the front of the
 * main handler's queue, so it also arrives after loadMaterial returns. SDK errors are wrapped in a
 * LoadMaterialError whose cause is a KsLoadError with the same code and message.
 */
package com.fenvenex.shadow.branch.source.ks;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoSourceFactory implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void loadMaterial(Context hostContext, final AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {
        long slotId = HostDelegate.getInstance().getLongParam(params.tagId, 0L);
        if (slotId <= 0) {
            Handler handler = HostDelegate.getInstance().getMainHandler();
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    callback.onFailure(error);
                }
            });
            return;
        }
        KsScene scene = new KsScene.Builder(slotId)
                .adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void a(int code, String msg) {
                KsLoadError cause = new KsLoadError(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, cause);
                callback.onFailure(error);
            }

            @Override
            public void a(@Nullable List<KsRewardVideoAd> list) {
                List<IRewardVideoMaterial> materials = toMaterials(params, list);
                // An empty or null ad list reaches onSuccess as null, not as a failure.
                callback.onSuccess(materials);
            }
        });
    }

    private List<IRewardVideoMaterial> toMaterials(AdLoadParams param, List<KsRewardVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> materials = new ArrayList<>(ads.size());
        for (KsRewardVideoAd ad : ads) {
            // One material per ad, in list order.
            KsRewardVideoMaterial material = new KsRewardVideoMaterial(ad);
            materials.add(material);
        }
        return materials;
    }
}
