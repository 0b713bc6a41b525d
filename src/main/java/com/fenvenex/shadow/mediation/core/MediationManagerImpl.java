/*
 * Implements the manager interface by bootstrapping the SDK and then forwarding each call to the
 * MediationCore singleton. The constructor sets up HostDelegate before initializing MediationCore.
 * That order matters because the core's constructor asks HostDelegate whether it is on the main
 * thread. Every load method passes directPlay as true, so callers of this class cannot request a
 * non-direct load.
 */
package com.fenvenex.shadow.mediation.core;

import android.app.Application;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.IHostLinks;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public class MediationManagerImpl implements IMediationManager {

    /**
     * Holds the shared MediationCore singleton, so several instances of this class all forward to
     * the same core.
     */
    private MediationCore core;

    public MediationManagerImpl(MediationConfig config) {
        // 初始化HostDelegate
        Application app = config.getApplication();
        HttpClient presetParams = config.getPresetParams();
        ICustomParams customParams = config.getCustomParams();
        IHostLinks hostLinks = config.getHostLinks();
        // Falls back to DefaultHostLinks, so HostDelegate always receives a non-null IHostLinks.
        if (hostLinks == null) {
            hostLinks = new DefaultHostLinks();
        }
        // The other values reach HostDelegate as given, including nulls. The test-server flag,
        // image loader and HTTP stack are passed only here, because MediationCore reads only the
        // default slot config provider from the config.
        HostDelegate.init(app, presetParams, customParams, hostLinks, config.isTestServer(), config.getImageLoader(), config.getHttpStack());
        // 初始化MediationCore
        MediationCore.init(config);
        // If an earlier instance already initialized MediationCore, this picks up the existing
        // core and its original config. HostDelegate.init above still runs again.
        core = MediationCore.getInstance();
    }

    @Override
    public void putNativeSource(int adType, MaterialLoader<? extends AdObject> source) {
        core.putNativeSource(adType, source);
    }

    @Override
    public void putSplashTableCreator(int confUid, PresenterProvider creator) {
        core.putSplashTableCreator(confUid, creator);
    }

    @Override
    public void pollingAdvConfig() {
        core.pollAdvConfig();
    }

    @Override
    public void loadDrawVideoMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<DrawVideoMaterial> listener) {
        core.loadDrawVideo(slotId, true, sceneInfo, listener);
    }

    @Override
    public void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener) {
        core.loadBanner(slotId, sceneInfo, listener);
    }

    @Override
    public void loadInterstitialMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<InterstitialMaterial> listener) {
        core.loadInterstitial(slotId, true, sceneInfo, listener);
    }

    @Override
    public void loadRewardVideoMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener) {
        // The same slot ID that the other methods call slotId, passed on to the reward video pool
        // lookup.
        core.loadRewardVideo(adCode, true, sceneInfo, listener);
    }

    @Override
    public void loadEmbeddedMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener) {
        core.loadEmbedded(slotId, true, sceneInfo, listener);
    }

    @Override
    public ISplashManager createSplashManager(String sceneId) {
        return core.createSplashManager(sceneId);
    }
}
