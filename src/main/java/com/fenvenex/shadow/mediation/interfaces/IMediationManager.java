package com.fenvenex.shadow.mediation.interfaces;

import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;

/**
 * The mediation layer as the host and the ad-source registrars see it.
 */
public interface IMediationManager {
    void putNativeSource(int adType, MaterialLoader<? extends AdObject> source);

    void putSplashTableCreator(int confUid, PresenterProvider creator);

    void pollingAdvConfig();

    void loadDrawVideoMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<DrawVideoMaterial> listener);

    void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener);

    void loadInterstitialMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<InterstitialMaterial> listener);

    void loadRewardVideoMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener);

    void loadEmbeddedMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener);

    ISplashManager createSplashManager(String slotId);
}
