/*
 * Registers the Baidu feed source and the splash presenter creator with the mediation manager. The
 * feed source's key comes from HostDelegate.clamp(8, 1, 1), while the splash creator uses 8
 * directly.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

/**
 * @描述: 百度类型广告资源注册器
 */
public class BaiduSourceRegistry {

    public static void register(IMediationManager manager) {
        int slotId = HostDelegate.getInstance().clamp(8, 1, 1);
        manager.putNativeSource(slotId, new BaiduFeedSource());
        manager.putSplashTableCreator(8, new ViewCreator());
    }
}
