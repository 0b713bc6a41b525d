package com.fenvenex.shadow.branch.source.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT feed (native) ads (type 1), one material per ad.
 */
public class GdtType1Loader implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<IEmbeddedMaterial> callback) {
        new NativeUnifiedAD(context, params.tagId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<IEmbeddedMaterial> materials = new ArrayList<>();
                if (ads != null) {
                    for (NativeUnifiedADData ad : ads) {
                        GdtNativeMaterial material = new GdtNativeMaterial(ad);
                        // Types the feed can't show (-1) are dropped, as in the other feed sources.
                        if (material.getMaterialType() != -1) {
                            materials.add(material);
                        }
                    }
                }
                callback.onSuccess(materials);
            }

            @Override
            public void onNoAD(AdError adError) {
                String error = adError == null ? "unknown" : adError.getErrorMsg();
                callback.onFailure(new LoadMaterialError(-1, error));
            }
        }).loadData(Math.max(1, params.adCount));
    }
}
