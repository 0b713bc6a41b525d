/*
 * Requests a list of native feed ads from the analytics SDK for the tag id and ad count in the
 * load parameters. Each returned record is wrapped in a FeedEmbeddedMaterial and the result goes
 * to the callback. A request error yields code 5 with the SDK's message, and an empty result
 * yields code 7. When exactly one material comes back and it is a video, success waits until the
 * SDK finishes loading that ad, and a failure there yields code 9. Lists of two or more succeed at
 * once without loading any video.
 */
package com.fenvenex.shadow.branch.source.juhe.feed;

import android.content.Context;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdLoadListener;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.NativeAdData;
import com.analytics.sdk.client.VideoSettings;
import com.analytics.sdk.client.feedlist.FeedListNativeAdListener;
import com.fenvenex.shadow.branch.source.juhe.JuheLoadError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台代码位加载
 *
 */
public class FeedMaterialLoader implements MaterialLoader<IEmbeddedMaterial> {
    public FeedMaterialLoader() {
    }

    /**
     * 加载广告
     *
     * @param ac       上下文对象
     * @param params   加载参数
     * @param callback 结果回调
     */
    @Override
    public void loadMaterial(final Context ac, final AdLoadParams params, final LoadCallback<IEmbeddedMaterial> callback) {
        // Request-time video settings: muted autoplay, no progress bar, no user control and no
        // detail page. registerView later binds the media view with its own settings.
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();

        AdRequest adRequest = new AdRequest.Builder(ac)
                .setCodeId(params.tagId)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(params.adCount)
                .setVideoSettings(videoSettings)
                .build();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void a(List<NativeAdData> list) {
                // toMaterials returns null for a null or empty list, and the check below treats
                // that the same as an empty result.
                List<IEmbeddedMaterial> materials = toMaterials(params, list);
                if (materials == null || materials.isEmpty()) {
                    callback.onFailure(new JuheLoadError(7, "no data back!"));
                } else if (materials.size() > 1) {
                    callback.onSuccess(materials);
                } else {
                    NativeAdData ad = list.get(0);
                    if (ad.isVideoAd()) {
                        // For a single video ad the callback fires only after the SDK's a()
                        // reports completion or a(AdError) reports failure.
                        ad.load(new AdLoadListener() {
                            @Override
                            public void a() {
                                callback.onSuccess(materials);
                            }

                            @Override
                            public void a(AdError adError) {
                                callback.onFailure(new JuheLoadError(9, "video cache failed!"));
                            }
                        });
                    } else {
                        callback.onSuccess(materials);
                    }
                }
            }

            @Override
            public void a(AdError adError) {
                callback.onFailure(new JuheLoadError(5, adError.getErrorMessage()));
            }
        });
    }

    /**
     * Builds one FeedEmbeddedMaterial per record, in order, keeping those whose type is not -1, so
     * the result may be shorter than the input.
     */
    private List<IEmbeddedMaterial> toMaterials(AdLoadParams params, List<NativeAdData> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<IEmbeddedMaterial> materials = new ArrayList<>(list.size());
        for (NativeAdData adData : list) {
            IEmbeddedMaterial material = new FeedEmbeddedMaterial(adData);
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }
}
