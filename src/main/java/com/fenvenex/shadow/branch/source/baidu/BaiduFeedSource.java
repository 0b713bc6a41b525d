/*
 * Loads Baidu native feed ads and turns each response into a BaiduNativeMaterial, handing the list
 * to the LoadCallback. The request passes download-confirm policy 3 and limits video caching to
 * Wi-Fi. Failures from a(String, String) become a LoadMaterialError whose code is parsed from the
 * second string and whose message is the first. Responses whose material type comes out as -1 are
 * dropped, so success can carry fewer items than the SDK returned, or none.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import common.base.util.text.TextParser;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<IEmbeddedMaterial> callback) {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, params.tagId);
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void a(String s, String s1) {
                // An empty or null code string gives -1; otherwise the value depends entirely on
                // TextParser.toInt.
                int errorCode = TextUtils.isEmpty(s1) ? -1 :
                        TextParser.toInt(s1);
                LoadMaterialError error = new LoadMaterialError(errorCode, s);
                callback.onFailure(error);
            }

            @Override
            public void a(List<NativeResponse> list) {
                // toMaterials returns null for a null or empty response list, and that null goes
                // to onSuccess unchanged, so callers must handle a null list as well as an empty
                // one.
                List<IEmbeddedMaterial> materialList = toMaterials(params, list);
                callback.onSuccess(materialList);
            }

            @Override
            public void a() {
            }

            @Override
            public void a(NativeErrorCode nativeErrorCode) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }
        });
    }

    private List<IEmbeddedMaterial> toMaterials(AdLoadParams params, List<NativeResponse> responses) {
        if (responses == null || responses.isEmpty()) {
            return null;
        }
        // Sized to the input, though filtering can leave it shorter or empty.
        List<IEmbeddedMaterial> materials = new ArrayList<>(responses.size());
        for (NativeResponse response : responses) {
            IEmbeddedMaterial material = new BaiduNativeMaterial(response);
            // -1 is the type BaiduNativeMaterial gives to responses it cannot map, so those never
            // reach the caller.
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }
}
