/*
 * Stores the media app id in a static field and registers the Mintegral sources with the mediation
 * manager: a bid-based feed loader, a reward video loader and an interstitial loader as native
 * sources, each under a key computed by HostDelegate.clamp(9, n, m), and a splash creator under
 * splash key 9.
 */
package com.fenvenex.shadow.branch.source.mintegral;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.mintegral.feed.MintegralBidLoader;
import com.fenvenex.shadow.branch.source.interstitial.InterstitialLoader;
import com.fenvenex.shadow.branch.source.reward.BidRewardVideoLoader;
import com.fenvenex.shadow.branch.source.mintegral.splash.MintegralSplashCreator;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class NativeRegistrar {
    public static String appId;

    public static void register(String appId,  IMediationManager iManager) {
        // appId is static, so a later register call overwrites the value every reader sees.
        NativeRegistrar.appId = appId;
        int feedType =  HostDelegate.getInstance().clamp(9, 1, 1);
        iManager.putNativeSource(feedType, new MintegralBidLoader());

        feedType =  HostDelegate.getInstance().clamp(9, 2, 0);
        iManager.putNativeSource(feedType, new BidRewardVideoLoader());

        iManager.putNativeSource(HostDelegate.getInstance().clamp(9, 5, 0), new InterstitialLoader());

        // 开屏广告
        iManager.putSplashTableCreator(9, new MintegralSplashCreator());
    }
}
