/*
 * Registers a MetaRewardVideoLoader with the mediation manager as a native source, under a
 * material type computed by the host.
 */
package com.fenvenex.shadow.branch.source.reward2;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

public class NativeSourceRegistrar {

    /**
     * 注册本地激励视频源
     */
    public static void registerNativeSource(IMediationManager mediationManager) {
        MaterialLoader<RewardVideoMaterial> loader = new MetaRewardVideoLoader();
        // The slot key is whatever the host's clamp returns for the arguments 12, 2 and 0, not a
        // constant defined here.
        int materialType = HostDelegate.getInstance().clamp(12, 2, 0);
        mediationManager.putNativeSource(materialType, loader);
    }
}
