package com.fenvenex.shadow.branch.source.xm;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the XM ads of a plan (its appId, tagId and page type) through the XM SDK's AdLoader and
 * wraps each in a material of the slot type.
 */
class XMLoader<T> implements MaterialLoader<T> {

    interface MaterialFactory<T> {
        T create(AdInfo ad);
    }

    private final int adType;
    private final MaterialFactory<T> factory;

    XMLoader(int adType, MaterialFactory<T> factory) {
        this.adType = adType;
        this.factory = factory;
    }

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<T> callback) {
        AdInfo.AdConfig config = new AdInfo.AdConfig(params.pageType, params.appId, params.tagId);
        XMSdkManager.getInstance().getLoader().loadAds(config, adType, Math.max(1, params.adCount), new AdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                List<T> materials = new ArrayList<>(ads.size());
                for (AdInfo ad : ads) {
                    materials.add(factory.create(ad));
                }
                if (callback != null) {
                    callback.onSuccess(materials);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFailure(new LoadMaterialError(code, message));
                }
            }
        });
    }
}
