package com.fenvenex.shadow.branch.source.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou feed (native) ads, one material per ad; as the reward source, a slot id at or below 0
 * fails with 90001 before the SDK is called.
 */
public class KsNativeSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<IEmbeddedMaterial> callback) {
        long slotId = HostDelegate.getInstance().getLongParam(params.tagId, 0L);
        if (slotId <= 0) {
            callback.onFailure(new LoadMaterialError(90001, "广告位配置错误"));
            return;
        }
        KsScene scene = new KsScene.Builder(slotId).adNum(Math.max(1, params.adCount)).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void a(int code, String msg) {
                callback.onFailure(new LoadMaterialError(code, msg, new KsLoadError(code, msg)));
            }

            @Override
            public void a(List<KsNativeAd> ads) {
                List<IEmbeddedMaterial> materials = new ArrayList<>();
                if (ads != null) {
                    for (KsNativeAd ad : ads) {
                        KsNativeMaterial material = new KsNativeMaterial(ad);
                        // Types the feed can't show (-1) are dropped, as in the other feed sources.
                        if (material.getMaterialType() != -1) {
                            materials.add(material);
                        }
                    }
                }
                callback.onSuccess(materials);
            }
        });
    }
}
