package com.fenvenex.shadow.branch.source.nativead.banner;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class BannerLoader implements MaterialLoader<IBannerMaterial> {

   @Override
   public void loadMaterial(final Context context, final AdLoadParams params, final LoadCallback<IBannerMaterial> callback) {
         HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
               final Activity activity = HostDelegate.getInstance().getTopActivity();
               if (activity != null && HostDelegate.getInstance().isActivityValid(activity)) {
                  RocketBannerMaterial material = new RocketBannerMaterial(activity, params.tagId);
                  final List<RocketBannerMaterial> temp = new ArrayList<>(1);
                  temp.add(material);
                  callback.onSuccess((List<IBannerMaterial>) (List<?>) temp);
               } else {
                  if (callback != null) {
                     LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                     callback.onFailure(error);
                  }
               }
            }
         });

   }
}
