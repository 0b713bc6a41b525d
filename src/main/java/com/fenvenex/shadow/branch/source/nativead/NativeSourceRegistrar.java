package com.fenvenex.shadow.branch.source.nativead;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.nativead.banner.BannerLoader;
import com.fenvenex.shadow.branch.source.nativead.rewardvideo.RewardVideoLoader;
import com.fenvenex.shadow.branch.source.rocket.RocketAdLoader;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class NativeSourceRegistrar {
   public static void registerNativeSources(IMediationManager manager) {
      manager.putNativeSource(HostDelegate.getInstance().clamp(11,2,0),new RewardVideoLoader());
      manager.putNativeSource(HostDelegate.getInstance().clamp(11,4,0),new BannerLoader());
      manager.putNativeSource(HostDelegate.getInstance().clamp(11,5, 0), new RocketAdLoader());
   }
}
