package com.fenvenex.shadow.branch.source.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT draw (portrait) video ads (type 6), one material per ad.
 */
public class GdtType6Loader implements MaterialLoader<DrawVideoMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<DrawVideoMaterial> callback) {
        new NativeUnifiedAD(context, params.tagId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<DrawVideoMaterial> materials = new ArrayList<>();
                if (ads != null) {
                    for (NativeUnifiedADData ad : ads) {
                        materials.add(new GdtDrawVideoMaterial(ad));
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
