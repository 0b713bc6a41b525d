/*
 * Central singleton that owns the mediation state: registered native loaders, splash presenter
 * providers, the slot config resolver, SDK helpers and one loader pool per ad format. Each load
 * method stamps a slot type number on the SceneInfo, gets the loader for the slot ID from the
 * matching pool and starts an async load that reports to the listener. init must run before
 * getInstance returns anything, and later init calls are ignored, so the first config wins.
 */
package com.fenvenex.shadow.mediation.core;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.api.ValueStore;
import com.fenvenex.shadow.mediation.sdk.AppKeyProvider;
import com.fenvenex.shadow.mediation.sdk.SdkFilter;
import com.fenvenex.shadow.mediation.sdk.SdkLookup;
import com.fenvenex.shadow.mediation.sdk.SdkMapper;
import com.fenvenex.shadow.mediation.support.StatisticsManager;
import com.fenvenex.shadow.mediation.config.AdPollingManager;
import com.fenvenex.shadow.mediation.config.DefaultSlotConfigResolver;
import com.fenvenex.shadow.mediation.config.SlotConfigResolver;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoaderMap;
import com.fenvenex.shadow.mediation.source.MaterialLoaderPool;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.shadow.mediation.source.SparseItemStore;

import do_.a.a.applist.SourceTracker;

public class MediationCore {

    /**
     * Comes from the config of the first init, and is null if the builder never set it.
     */
    private final IDefaultSlotConfigProvider defaultConfigProvider;

    /**
     * Maps a configuration ID to the PresenterProvider used to build splash presenters.
     */
    private final SparseItemStore splashCreators;

    private final DefaultSlotConfigResolver slotConfigManager;

    private final LoaderMap nativeSources;

    private final SdkMapper adRequestManager;

    private final AppKeyProvider eventReporter;

    private final SdkFilter statisticsManager;

    /**
     * Each pool is built with the same number that its load method writes into SceneInfo: 2 for
     * reward video, 1 embedded, 4 banner, 5 interstitial and 6 draw video.
     */
    private final MaterialLoaderPool<IRewardVideoMaterial> rewardVideoPool =
            new MaterialLoaderPool<>(
                    2);

    private final MaterialLoaderPool<IEmbeddedMaterial> embeddedPool =
            new MaterialLoaderPool<>(
                    1);

    private final MaterialLoaderPool<IBannerMaterial> bannerPool =
            new MaterialLoaderPool<>(
                    4);

    private final MaterialLoaderPool<InterstitialMaterial> interstitialPool =
            new MaterialLoaderPool<>(
                    5);

    private final MaterialLoaderPool<DrawVideoMaterial> drawVideoPool =
            new MaterialLoaderPool<>(
                    6);

    private static boolean sInitialized = false;

    private static MediationCore sInstance;

    private MediationCore(MediationConfig config) {
        defaultConfigProvider = config.getDefaultConfigProvider();
        splashCreators = new SparseItemStore();
        slotConfigManager = new DefaultSlotConfigResolver();
        nativeSources = new LoaderMap();
        adRequestManager = new SdkMapper();
        eventReporter = new AppKeyProvider();
        statisticsManager = new SdkFilter();
        // Polling is resumed only when the core is constructed on the main thread. Lifecycle
        // registration happens on any thread. HostDelegate must already be initialized here, which
        // MediationManagerImpl ensures.
        if (HostDelegate.getInstance().isMainThread()) {
            AdPollingManager.getInstance().resume();
        }
        AdPollingManager.getInstance().registerLifecycle();
    }

    public static void init(MediationConfig config) {
        if (sInitialized) {
            return;
        }
        // The flag is set before construction. Any later init returns at once, even if it passes
        // different config values.
        sInitialized = true;
        sInstance = new MediationCore(config);
    }

    /**
     * Null until init has been called.
     */
    public static MediationCore getInstance() {
        return sInstance;
    }

    public void putNativeSource(int adType, MaterialLoader<? extends AdObject> source) {
        nativeSources.setLoader(adType, source);
    }

    /**
     * The caller chooses T, and nothing here checks it against the loader registered for that
     * type.
     */
    @SuppressWarnings("unchecked")
    public <T extends AdObject> MaterialLoader<T> getNativeSource(int type) {
        return nativeSources.getLoader(type);
    }

    public IDefaultSlotConfigProvider getDefaultSlotConfigProvider() {
        return defaultConfigProvider;
    }

    public void putSplashTableCreator(int confUid, PresenterProvider creator) {
        splashCreators.setProvider(confUid, creator);
    }

    /**
     * Returns null when no provider is registered under idx. Otherwise it asks the provider for a
     * presenter on every call.
     */
    public AdPresenter getSplashSlotConfig(int idx) {
        PresenterProvider provider = splashCreators.getProvider(idx);
        if (provider != null) {
            return provider.getPresenter();
        }
        return null;
    }

    public SlotConfigResolver getConfigManager() {
        return slotConfigManager;
    }

    public SdkLookup getAdRequestManager() {
        return adRequestManager;
    }

    public ValueStore getEventReporter() {
        return eventReporter;
    }

    public StatisticsManager getStatisticsManager() {
        return statisticsManager;
    }

    /**
     * Goes through SourceTracker rather than AdPollingManager, and passes true on every call.
     */
    public void pollAdvConfig() {
        //主动轮询更新
        SourceTracker.getInstance().refreshSource(true);
    }

    /**
     * 创建闪屏广告对象
     *
     * @return 闪屏广告对象
     */
    public ISplashManager createSplashManager(String slotId) {
        // Returns a new object on every call, and nothing is cached by slot ID here.
        return new SplashManagerImpl(slotId);
    }

    public void loadRewardVideo(String slotId, boolean directPlay, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener) {
        // Mutates the caller's SceneInfo, so a SceneInfo reused across formats keeps the last type
        // written. For example, loadBanner after loadRewardVideo leaves it at 4.
        sceneInfo.setAdvSlotType(2);
        // The pool supplies the loader for this slot ID, and directPlay is forwarded exactly as
        // given.
        rewardVideoPool.getSource(slotId).loadAdAsync(directPlay, sceneInfo, listener);
    }

    public void loadInterstitial(String slotId, boolean directPlay, SceneInfo sceneInfo, MediationAdListener<InterstitialMaterial> listener) {
        sceneInfo.setAdvSlotType(5);
        interstitialPool.getSource(slotId).loadAdAsync(directPlay, sceneInfo, listener);
    }

    public void loadBanner(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener) {
        sceneInfo.setAdvSlotType(4);
        // Banner loads always pass true for directPlay, while the other formats take it from the
        // caller.
        bannerPool.getSource(slotId).loadAdAsync(true, sceneInfo, listener);
    }

    public void loadEmbedded(String slotId, boolean directPlay, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener) {
        sceneInfo.setAdvSlotType(1);
        embeddedPool.getSource(slotId).loadAdAsync(directPlay, sceneInfo, listener);
    }

    public void loadDrawVideo(String slotId, boolean directPlay, SceneInfo sceneInfo, MediationAdListener<DrawVideoMaterial> listener) {
        sceneInfo.setAdvSlotType(6);
        drawVideoPool.getSource(slotId).loadAdAsync(directPlay, sceneInfo, listener);
    }
}
