/*
 * Registers this SDK's loaders for several ad kinds with the mediation manager under keys from
 * HostDelegate.clamp with first argument 3, plus a splash table creator.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class GDTInjector {

    public static void inject(IMediationManager mediationManager) {
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(3, 1, 1), new GdtType1Loader());
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(3, 2, 0), new GdtRewardVideoLoader());
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(3, 4, 0), new GdtType4Loader());
        // The splash creator is keyed by the plain value 3, not by a clamp result.
        mediationManager.putSplashTableCreator(3, new GdtSplashTableCreator());
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(3, 6, 3), new GdtType6Loader());
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(3, 5, 0), new InterstitialLoader());
    }


}
