/*
 * Registers the KsAdSDK-backed sources with the mediation manager: three loaders under keys
 * computed by HostDelegate.clamp with first argument 6, and a splash table creator directly under
 * 6.
 */
package com.fenvenex.shadow.branch.source.ks;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class KsSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        KsNativeSource nativeSource = new KsNativeSource();
        manager.putNativeSource(HostDelegate.getInstance().clamp(6, 1, 1), nativeSource);

        KsRewardVideoSourceFactory loader = new KsRewardVideoSourceFactory();
        // The reward-video loader goes through putNativeSource, like the other two loaders.
        manager.putNativeSource(HostDelegate.getInstance().clamp(6, 2, 0), loader);

        manager.putNativeSource(HostDelegate.getInstance().clamp(6, 6, 3), new KsFeedSource());
        manager.putSplashTableCreator(6, new KsSplashTableCreator());
    }
}
