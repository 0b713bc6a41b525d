package com.fenvenex.shadow.branch.source.xm;

import android.app.Application;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.xm.XMConfig;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;

/**
 * Starts the XM SDK and registers its ad sources (ads type 1) for reward video (slot type 2),
 * banner (4) and interstitial (5). Runs after MediationManager.init, which sets up HostDelegate.
 */
public class XMInjector {

    public static void inject(IMediationManager mediationManager, XMConfig config) {
        HostApi host = HostDelegate.getInstance();
        XMSdkManager.init((Application) host.getContext(), config);
        mediationManager.putNativeSource(host.clamp(1, 2, 0), new XMLoader<IRewardVideoMaterial>(2,
                new XMLoader.MaterialFactory<IRewardVideoMaterial>() {
                    @Override
                    public IRewardVideoMaterial create(AdInfo ad) {
                        return new XMRewardVideoMaterial(ad);
                    }
                })); //激励视频
        mediationManager.putNativeSource(host.clamp(1, 4, 0), new XMLoader<IBannerMaterial>(4,
                new XMLoader.MaterialFactory<IBannerMaterial>() {
                    @Override
                    public IBannerMaterial create(AdInfo ad) {
                        return new XMBannerMaterial(ad);
                    }
                }));
        mediationManager.putNativeSource(host.clamp(1, 5, 0), new XMLoader<IInterstitialMaterial>(5,
                new XMLoader.MaterialFactory<IInterstitialMaterial>() {
                    @Override
                    public IInterstitialMaterial create(AdInfo ad) {
                        return new XMInterstitialMaterial(ad);
                    }
                }));
    }
}
