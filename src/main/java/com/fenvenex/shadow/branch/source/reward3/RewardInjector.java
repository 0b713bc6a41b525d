/*
 * Registers RewardVideoLoader with the mediation manager under the key that clamp(13, 2, 0)
 * returns.
 */
package com.fenvenex.shadow.branch.source.reward3;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class RewardInjector {

    public static void inject(IMediationManager mediationManager) {
        mediationManager.putNativeSource(HostDelegate.getInstance().clamp(13, 2, 0), new RewardVideoLoader()); //激励视频
    }
}
