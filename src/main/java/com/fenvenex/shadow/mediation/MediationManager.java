/*
 * Public entry point that holds one process-wide IMediationManager. init builds a
 * MediationManagerImpl from the config and wraps it, and every instance method forwards unchanged
 * to that wrapped object. getInstance returns null until init has run, so init must come first. A
 * second init replaces the stored wrapper, but MediationCore keeps the state from its first
 * initialization.
 */
package com.fenvenex.shadow.mediation;

import com.fenvenex.shadow.mediation.core.MediationManagerImpl;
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

public class MediationManager implements IMediationManager {

    /**
     * Written only by init, and null before it.
     */
    private static IMediationManager sInstance;
    /**
     * The implementation that receives every forwarded call.
     */
    private final IMediationManager origin;

    private MediationManager(IMediationManager origin) {
        this.origin = origin;
    }

    /**
     * Creating the implementation also initializes HostDelegate and MediationCore. MediationCore
     * ignores the config on every call after the first.
     */
    public static void init(MediationConfig config) {
        IMediationManager origin = new MediationManagerImpl(config);
        sInstance = new MediationManager(origin);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static IMediationManager getInstance() {
        return sInstance;
    }

    @Override
    public void putNativeSource(int adType, MaterialLoader<? extends AdObject> source) {
        origin.putNativeSource(adType, source);
    }

    @Override
    public void putSplashTableCreator(int confUid, PresenterProvider creator) {
        origin.putSplashTableCreator(confUid, creator);
    }

    @Override
    public void pollingAdvConfig() {
        origin.pollingAdvConfig();
    }

    @Override
    public void loadDrawVideoMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<DrawVideoMaterial> listener) {
        origin.loadDrawVideoMaterial(adCode, sceneInfo, listener);
    }

    @Override
    public void loadBannerMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener) {
        origin.loadBannerMaterial(adCode, sceneInfo, listener);
    }

    @Override
    public void loadInterstitialMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<InterstitialMaterial> listener) {
        origin.loadInterstitialMaterial(adCode, sceneInfo, listener);
    }

    @Override
    public void loadRewardVideoMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener) {
        origin.loadRewardVideoMaterial(adCode, sceneInfo, listener);
    }

    @Override
    public void loadEmbeddedMaterial(String adCode, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener) {
        origin.loadEmbeddedMaterial(adCode, sceneInfo, listener);
    }

    @Override
    public ISplashManager createSplashManager(String sceneId) {
        return origin.createSplashManager(sceneId);
    }
}
