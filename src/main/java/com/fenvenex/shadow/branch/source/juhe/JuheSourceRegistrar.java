/*
 * Registers this source's loaders with a mediation manager. Five native loaders are stored under
 * keys that HostDelegate.clamp derives from 7 and a pair of further numbers, and the splash
 * presenter provider is stored under 7 directly.
 */
package com.fenvenex.shadow.branch.source.juhe;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.juhe.splash.SplashSourceFactory;
import com.fenvenex.shadow.branch.source.juhe.feedlist.FeedLoader;
import com.fenvenex.shadow.branch.source.juhe.banner.BannerMaterialLoader;
import com.fenvenex.shadow.branch.source.juhe.feed.FeedMaterialLoader;
import com.fenvenex.shadow.branch.source.juhe.interstitial.InterstitialSourceFactory;
import com.fenvenex.shadow.branch.source.juhe.rewardvideo.RewardVideoSourceFactory;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class JuheSourceRegistrar {

    /**
     * The 7 in every key is the same value that NativeMaterial.getAdvType returns. Each loader
     * instance is created once here and handed to the manager.
     */
    public static void registerSources(IMediationManager manger) {
        manger.putNativeSource(HostDelegate.getInstance().clamp(7
            , 1, 1), new FeedMaterialLoader());
        manger.putNativeSource(HostDelegate.getInstance().clamp(7
            , 2, 0), new RewardVideoSourceFactory());
        manger.putNativeSource(HostDelegate.getInstance().clamp(7
            , 6, 3), new FeedLoader());
        manger.putNativeSource(HostDelegate.getInstance().clamp(7
            , 4, 0), new BannerMaterialLoader());
        manger.putNativeSource(HostDelegate.getInstance().clamp(7
            , 5, 0), new InterstitialSourceFactory());
        manger.putSplashTableCreator(7, new SplashSourceFactory());
    }

}
