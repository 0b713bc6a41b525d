/*
 * Loads Baidu portrait video ads sized to the slot and returns them as DrawVideoMaterial through
 * the LoadCallback. The request passes download-confirm policy 1 and the width and height from
 * AdLoadParams. Each NativeResponse is wrapped as a FeedVideoMaterial and kept only when its
 * material type is not -1. Errors arrive as a NativeErrorCode that is turned into a short message.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流竖屏视频
 */

public class BaiduPortraitVideoSource implements MaterialLoader<DrawVideoMaterial> {

    /**
     * Requests portrait video ads sized by params.slotWidth and params.slotHeight. Every failure reports
     * code -1.
     */
    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<DrawVideoMaterial> callback) {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .setWidth(params.slotWidth)
                .setHeight(params.slotHeight)
                .build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, params.tagId);
        baiduNativeManager.loadPortraitVideoAd(requestParameters,
                new BaiduNativeManager.PortraitVideoAdListener() {
                    @Override
                    public void a(List<NativeResponse> list) {
                        // A null or empty response list makes toMaterials return null, which is
                        // passed to onSuccess as is.
                        List<DrawVideoMaterial> materialList = toMaterials(params, list);
                        callback.onSuccess(materialList);
                    }

                    @Override
                    public void a(NativeErrorCode nativeErrorCode) {
                        // Three known codes get their own message; any other code, including null,
                        // stays "unknown".
                        String msg = "unknown";
                        if (nativeErrorCode == NativeErrorCode.CONFIG_ERROR) msg = "config error";
                        else if (nativeErrorCode == NativeErrorCode.INTERNAL_ERROR)
                            msg = "internal error";
                        else if (nativeErrorCode == NativeErrorCode.LOAD_AD_FAILED)
                            msg = "load ad failed";
                        LoadMaterialError error = new LoadMaterialError(
                                -1,
                                msg);
                        callback.onFailure(error);
                    }

                    // This and the remaining listener methods have empty bodies, so nothing beyond
                    // success and error reaches the callback.
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                    }
                }
        );
    }

    private List<DrawVideoMaterial> toMaterials(AdLoadParams params, List<NativeResponse> responses) {
        if (responses == null || responses.isEmpty()) {
            return null;
        }
        // The raw list type lets IEmbeddedMaterial references be added without a cast, and the
        // list is returned under the DrawVideoMaterial element type.
        List materials = new ArrayList<>(responses.size());
        for (NativeResponse response : responses) {
            IEmbeddedMaterial material = new FeedVideoMaterial(response);
            // Drops responses whose type maps to -1, so success may deliver an empty list.
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }

}
