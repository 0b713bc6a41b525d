package com.fenvenex.shadow.branch.source.nativead.rewardvideo;

import android.content.Context;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {
   @Override
   public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {
      final RewardVideoCallbacks callbacks = new RewardVideoCallbacks();
      AdConfig adConfig = new AdConfig.Builder()
              .codeId(params.tagId)
              .supportDeepLink(true)
              .expressViewAcceptedSize(350, 350)
              .rewardName("金币") //奖励的名称
              .rewardAmount(1)    //奖励的数量
              .userId("1234")     //用户id
              .orientation(1)//视频播放方向
              .build();
      RocketCn.getInstance().loadRewardVideoAd(adConfig, new VideoLoadListener() {
         @Override
         public void a(ShowableAd showableAd) {
            List<ShowableAd> adList = new ArrayList<>(1);
            adList.add(showableAd);
            List<IRewardVideoMaterial> mList = buildMaterials(params, adList, callbacks);
            callback.onSuccess(mList);
         }

         @Override
         public void a(int i, String s) {
            LoadMaterialError error = new LoadMaterialError(i, s);
            callback.onFailure(error);
         }

         @Override
         public void a() {

         }
      }, new VideoInteractionListener() {
         private boolean rewardable = true;

         @Override
         public void a() {
            if (callbacks != null) {
               callbacks.notifyClick();
            }
         }

         @Override
         public void b() {
            if (callbacks != null) {
               callbacks.notifySkip();
            }
         }

         @Override
         public void a(boolean b, int i, String s) {

         }

         @Override
         public void c() {
            if (callbacks != null) {
               callbacks.notifyComplete(rewardable);
            }
         }

         @Override
         public void d() {
            if (callbacks != null) {
               callbacks.notifyDismiss();
            }
         }

         @Override
         public void e() {
            if (callbacks != null) {
               callbacks.notifyClose();
            }
         }

         @Override
         public void f() {
            rewardable = false;
         }
      });
   }

   private List<IRewardVideoMaterial> buildMaterials(AdLoadParams params, List<ShowableAd> ads, RewardVideoCallbacks callbacks) {
      if (ads == null || ads.isEmpty()) return null;
      List<IRewardVideoMaterial> materials = new ArrayList<>(ads.size());
      for (ShowableAd ad : ads) {
         RocketRewardVideoMaterial material = new RocketRewardVideoMaterial(ad, callbacks);
         materials.add(material);
      }
      return materials;
   }

}
