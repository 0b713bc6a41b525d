package com.fenvenex.shadow.branch.source.nativead.banner;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.source.BannerMaterial;

import java.lang.ref.WeakReference;

public class RocketBannerMaterial extends BannerMaterial {
   private String adCodeId;
   private final Activity activity;
   private WeakReference<Activity> activityRef;

   public RocketBannerMaterial(Activity activity, String adCodeId) {
      super(new KsAdConfig());
      this.activity = activity;
      this.adCodeId = adCodeId;
   }

   @Override
   public void dismiss() {
      WeakReference<Activity> ref = activityRef;
      if (ref != null) {
         destroyBanner(ref.get());
      }
   }

   @Override
   public Activity getActivity() {
      return activity;
   }

   @Override
   public void show(final Activity activity, final int width, final int height, final int gravity, final boolean supportSwipeDismiss,final IMaterialInteractionListener listener) {
      setAdListener(new BannerInteractionWrapper(this,listener));
      destroy();
      activityRef = new WeakReference<>(activity);
      AdConfig adConfig = new AdConfig.Builder()
              .codeId(adCodeId)
              .supportDeepLink(true)
              .expressViewAcceptedSize(320, 80)
              .adCount(1)
              .build();
      RocketCn.getInstance().loadBannerAd(adConfig, new ExpressLoadListener() {
         @Override
         public void a(int i) {

         }

         @Override
         public void a(int i, String s) {

         }
      }, new ExpressInteractionListener() {
         @Override
         public void a() {
            AdLifecycleListener adListener = RocketBannerMaterial.this.getListener();
            if(adListener!=null){
              adListener.onStop();
            }
            RocketBannerMaterial.this.dismiss();
         }

         @Override
         public void a(View view, float v, float v1, @Nullable ShowableAd showableAd) {
            if(activity!=null&& HostDelegate.getInstance().isActivityValid(activity)){
                RocketBannerMaterial.this.showBanner(activity, view, width, height, gravity, supportSwipeDismiss);
            }
         }

         @Override
         public void a(View view, int i) {
            AdLifecycleListener adListener = RocketBannerMaterial.this.getListener();
            if(adListener!=null){
               adListener.onResume2();
            }
         }

         @Override
         public void a(View view, String s, int i) {
            RocketBannerMaterial.this.dismiss();
         }

         @Override
         public void b(View view, int i) {
            AdLifecycleListener adListener = RocketBannerMaterial.this.getListener();
            if(adListener!=null){
               adListener.onPause2();
            }
         }
      },new DislikeCallback(activity) {
         @Override
         public void a(int i, String s) {
            RocketBannerMaterial.this.dismiss();
         }

         @Override
         public void a() {

         }

         @Override
         public void b() {

         }
      });
   }

   @Override
   public boolean isActivityBound() {
      return true;
   }

   @Override
   public int getMaterialType() {
      return 3;
   }

   @Override
   public boolean isDownload() {
      return false;
   }

   @Override
   public String getMaterialId() {
      return null;
   }
}
