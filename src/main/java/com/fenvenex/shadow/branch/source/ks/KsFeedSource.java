package com.fenvenex.shadow.branch.source.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou full-screen (draw) video ads, one material per ad.
 */
public class KsFeedSource implements MaterialLoader<DrawVideoMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<DrawVideoMaterial> callback) {
        long slotId = HostDelegate.getInstance().getLongParam(params.tagId, 0L);
        if (slotId <= 0) {
            callback.onFailure(new LoadMaterialError(90001, "广告位配置错误"));
            return;
        }
        KsScene scene = new KsScene.Builder(slotId).adNum(Math.max(1, params.adCount)).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void a(int code, String msg) {
                callback.onFailure(new LoadMaterialError(code, msg, new KsLoadError(code, msg)));
            }

            @Override
            public void a(List<KsDrawAd> ads) {
                List<DrawVideoMaterial> materials = new ArrayList<>();
                if (ads != null) {
                    for (KsDrawAd ad : ads) {
                        materials.add(new KsDrawVideoMaterial(ad));
                    }
                }
                callback.onSuccess(materials);
            }
        });
    }
}
