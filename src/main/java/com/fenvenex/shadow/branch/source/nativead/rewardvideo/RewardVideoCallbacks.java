package com.fenvenex.shadow.branch.source.nativead.rewardvideo;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardVideoCallbacks {
   private IRewardVideoListener listener;
   private AdLifecycleListener interactionListener;
   private BaseMaterial dismissHandler;

   public void notifyClick() {
      AdLifecycleListener current = interactionListener;
      if (current != null) {
         current.onPause2();
      }
   }

   public void notifySkip() {
      AdLifecycleListener current = interactionListener;
      if (current != null) {
         current.onResume2();
      }
   }

   public void notifyClose() {
      AdLifecycleListener current = interactionListener;
      if (current != null) {
         current.onDestroy();
      }
   }

   public void notifyDismiss() {
      BaseMaterial handler = dismissHandler;
      if (handler != null) {
         handler.setDownloading(true);
      }
   }

   public void notifyComplete(boolean rewardable) {
      if (listener != null) {
         RewardVideoResult result = new RewardVideoResult(rewardable ? 1 : 2);
         listener.onComplete(result);
      }
      RocketRewardVideoMaterial.rewardListener = null;
   }

   public void notifyError(int code, String msg) {
      if (listener != null) {
         RewardVideoError error = new RewardVideoError(code, msg);
         listener.onError(error);
      }
   }

   public void setRewardListener(IRewardVideoListener listener) {
      this.listener = listener;
   }

   public void setInteractionListener(AdLifecycleListener interactionListener) {
      this.interactionListener = interactionListener;
   }

   public void setDismissHandler(BaseMaterial dismissHandler) {
      this.dismissHandler = dismissHandler;
   }
}
