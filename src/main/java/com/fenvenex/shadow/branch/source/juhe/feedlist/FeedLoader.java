/*
 * Loads a batch of feed-list native ads from the analytics SDK and returns only the video ones as
 * embedded materials. loadMaterial builds muted auto-play video settings and a request for
 * params.adCount ads on params.tagId. The listener then runs buildMaterials, which wraps each
 * NativeAdData in a NativeMaterial and filters by material type. When the result is a single
 * video, it is preloaded through NativeAdData.load before success is reported; each branch reports
 * to the callback once.
 */
package com.fenvenex.shadow.branch.source.juhe.feedlist;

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

public class FeedLoader implements MaterialLoader<IEmbeddedMaterial> {


  @Override
  public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<IEmbeddedMaterial> callback) {
    VideoSettings videoSettings = new VideoSettings.Builder()
        .setAutoPlayMuted(true) // 自动播放时静音
        .setNeedProgressBar(false)
        .setEnableUserControl(false) // 用户控制
        .setEnableDetailPage(false) // 设置是否启用视频点击跳转到详情页播放
        .setAutoPlayPolicy(1) // 自动播放策略
        .build();

    AdRequest adRequest = new AdRequest.Builder(context)
        .setCodeId(params.tagId)
        .appendParameter("com.sdk.key.ESP", 2048)
        .setAdRequestCount(params.adCount)
        .setVideoSettings(videoSettings)
        .build();
    adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {

      @Override
      public void a(final List<NativeAdData> ad) {
        // A null list and an all-non-video list both end here as error 7; for example, three image
        // ads yield an empty list.
        final List<IEmbeddedMaterial> materials = buildMaterials(params, ad);
        if (materials == null || materials.isEmpty()) {
          callback.onFailure(new JuheLoadError(7, "no data back!"));
        } else {
          // With two or more video materials, success is reported at once and no video is cached.
          if (materials.size() > 1) {
            callback.onSuccess(materials);
          } else {
            // 只有一条时，视频广告先缓存视频再回调
            NativeAdData data = ad.get(0);
            // This checks the first raw ad returned, not the wrapped material. Only when that ad
            // is a video is the callback held until the load listener answers, which fails with
            // code 9 if caching fails.
            if (data.isVideoAd()) {
              data.load(new AdLoadListener() {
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
      }

      @Override
      public void a(AdError adError) {
        callback.onFailure(new JuheLoadError(5, adError.getErrorMessage()));
      }
    });
  }

  private List<IEmbeddedMaterial> buildMaterials(AdLoadParams params, List<NativeAdData> adDataList) {
    if (adDataList == null || adDataList.isEmpty()) {
      return null;
    }

    final List<IEmbeddedMaterial> materialItems = new ArrayList<>(adDataList.size());

    // 只保留视频素材
    for (NativeAdData item : adDataList) {
      IEmbeddedMaterial material = new NativeMaterial(item);
      if (material.getMaterialType() == 15) {
        materialItems.add(material);
      }
    }

    return materialItems;
  }


}
