/*
 * Loads ads for one slot id and slot type, keeping the results in a cache chosen by slot type.
 * loadAd returns the cached head synchronously. loadAdAsync reports the request and runs doLoad,
 * which refreshes the slot config and stops with an error callback when the slot is off, over its
 * video quota, without plans, or mismatched with the plan's slot type. Otherwise doLoad delivers a
 * cached ad, or starts the backup-plan roller at once and the primary-plan roller after the
 * configured timeout on the main handler. ListenerWrapper caches accepted ads and may start an
 * automatic refill.
 */
package com.fenvenex.shadow.mediation.source;

import android.os.Handler;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdLoader;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.AdPlan;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.config.SlotConfigFactory;
import com.fenvenex.shadow.mediation.report.AdEventReporter;

import java.util.List;

import quota.video.core.util.VideoQuota;

public class MaterialLoader<T extends AdObject> implements AdLoader<T> {

    private AdContainer<T> cache;
    private SlotConfig slotConfig;
    private String slotId;
    private int slotType;

    /**
     * These are the same values as the image styles 1, 2 and 4 that EmbeddedMaterial.isPriceValid
     * checks.
     */
    public static final int STYLE_SINGLE_IMAGE = 0x0001;
    public static final int STYLE_DOUBLE_IMAGE = 0x0002;
    public static final int STYLE_TRIPLE_IMAGE = 0x0004;

    private Handler handler;

    public MaterialLoader(String slotId, int slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
        // slot type 5 keeps its cached ads bound to their activity
        if (slotType == 5) {
            cache = new ActivityBoundCache<T>();
        } else {
            cache = new MaterialCache<T>();
        }

        // Cached for notifySlotTypeMismatch. The other notifiers fetch the main handler again at
        // call time.
        handler = HostDelegate.getInstance().getMainHandler();
    }

    @Override
    public boolean isReady() {
        // Passes the previous config back to the factory and keeps what it returns, so each
        // readiness check also refreshes slotConfig.
        slotConfig = SlotConfigFactory.get(slotId, slotType, slotConfig);
        return slotConfig.isEnabled();
    }


    @Override
    public T loadAd(boolean activityResumed, SceneInfo sceneInfo) {
        // Only the cache head is considered. If it is missing, expired or destroyed, the call
        // returns null without trying another ad.
        T material = cache.peekAd();

        MaterialAd materialAd = (MaterialAd) material;
        if (materialAd == null || materialAd.isExpired() || materialAd.isDestroyed()) {
            materialAd = null;
        } else {
            materialAd.setChosen(true);
            // The scene's gametype and except parameters are copied onto the ad's source info.
            if (materialAd.getSourceInfo() != null && sceneInfo != null) {
                materialAd.getSourceInfo().gameType = sceneInfo.getExtraParameter("gametype");
                materialAd.getSourceInfo().except = sceneInfo.getExtraParameter("except");
            }
        }

        // With autoCache and a non-empty cache, a background load with no caller listener starts
        // after the ad is picked.
        if (sceneInfo != null && sceneInfo.isAutoCache() && !cache.isEmpty()) {
            loadAdAsync(false, sceneInfo, null);
        }

        return (T) materialAd;
    }

    @Override
    public void loadAdAsync(boolean activityResumed, SceneInfo sceneInfo, MediationAdListener<T> listener) {
        // The package name serves as the request id, so the loads started here share one id.
        String requestId = HostDelegate.getInstance().getPackageName();
        reportRequest(sceneInfo, requestId);

        // auto is false here, so the empty-cache early return in doLoad does not apply.
        doLoad(false, activityResumed, sceneInfo, new ListenerWrapper(activityResumed, sceneInfo, listener), requestId);
    }

    /**
     * Requires a non-null sceneInfo. It fills trigger id, page type, ad type and the except
     * parameter before reporting.
     */
    private void reportRequest(SceneInfo sceneInfo, String requestId) {
        AdLoadParams loadParams = new AdLoadParams();
        loadParams.triggerId = requestId;
        loadParams.pageType = sceneInfo.getPgtype();
        loadParams.adType = sceneInfo.getAdvSlotType();
        loadParams.except = sceneInfo.getExtraParameter("except");

        AdEventReporter.reportAdDownload(loadParams);
    }

    private void doLoad(boolean auto, boolean activityResumed, SceneInfo sceneInfo, MediationAdListener<T> listener, String requestId) {
        // A fresh state is created for each call and shared only by this call's cache-first path
        // and the two rollers it starts, so done is still false at the empty-config check.
        final TimingState timingState = new TimingState();

        slotConfig = SlotConfigFactory.get(slotId, slotType, slotConfig);
        if (slotConfig == null || !slotConfig.isEnabled()) {
            notifyConfigOff(listener);
            return;
        }

        // Video scenes (advSlotType 2) stop with video_max_num when VideoQuota reports no quota
        // left under the configured maximum.
        if (sceneInfo.getAdvSlotType() == 2) {
            if (!VideoQuota.hasQuota(slotConfig.getVideoMax())) {
                notifyVideoMaxNum(listener);
                return;
            }
        }

        List<AdPlan> primaryPlans = slotConfig.getPrimaryPlans();
        // Filtering removes plans in place from the lists the config returned.
        removeUnsupported(primaryPlans, sceneInfo);

        List<AdPlan> backupPlans = slotConfig.getBackupPlans();
        removeUnsupported(backupPlans, sceneInfo);

        boolean settingsEmpty = (primaryPlans == null || primaryPlans.isEmpty())
                && (backupPlans == null || backupPlans.isEmpty());
        if (settingsEmpty && !timingState.done.get()) {
            notifyEmptyConfig(listener);
            timingState.done.set(true);
            return;
        }

        if (settingsEmpty) {
            return;
        }
        // The slot type check uses the first primary plan, or the first backup plan when there are
        // no primary plans. primaryPlans still goes to Roller even when it is empty.
        AdPlan plan = primaryPlans!=null && !primaryPlans.isEmpty()
                ? primaryPlans.get(0) : backupPlans.get(0);
        if (this.slotType != plan.slotType) {
            notifySlotTypeMismatch(listener);
            timingState.done.set(true);
            return;
        }

        long timeout = slotConfig.getTimeout();
        // The timeout is stored on the scene. When backup plans exist, it also delays the primary
        // roller by the same amount.
        sceneInfo.setOverTime(timeout);
        boolean isCacheEmpty = cache.isEmpty();
        // An automatic refill stops here when the cache is empty. Emptiness is captured before
        // clear(), so the cache-first check below uses the state on entry.
        if (isCacheEmpty && auto) {
            return;
        }
        cache.clear();
        if (!isCacheEmpty && sceneInfo.isUseCacheFirst() && listener != null) {
            if (!timingState.done.get()) {
                final MaterialAd material = (MaterialAd) cache.peekAd();
                if (material != null) {
                    material.setChosen(true);
                    timingState.done.set(true);
                    if (material.getSourceInfo() != null) {
                        material.getSourceInfo().gameType = sceneInfo.getExtraParameter("gametype");
                        material.getSourceInfo().except = sceneInfo.getExtraParameter("except");
                    }
                    // Posted at the front of the main queue, so the cached ad is handed over ahead
                    // of other pending work. An accepted ad gets setDelivered(false); a refused
                    // one is put back into the cache.
                    HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            if (listener.onLoad((T) material)) {
                                material.setDelivered(false);
                            } else {
                                cache.addAd((T) material);
                            }
                        }
                    });
                    return;
                }
            }
        }

        // Example: with a timeout of 3000 and backup plans, UnpriceRoller starts now and the
        // primary Roller 3000 ms later. Without backup plans, the Roller is posted with no delay.
        if (backupPlans != null && !backupPlans.isEmpty()) {
            new UnpriceRoller<>(sceneInfo, timingState, cache, backupPlans, requestId).start();
        } else {
            timeout = 0L;
        }

        Runnable roller = new Runnable() {
            @Override
            public void run() {
                new Roller<>(auto, sceneInfo, activityResumed, timingState, cache, primaryPlans,
                        listener, requestId).start();
            }
        };
        HostDelegate.getInstance().getMainHandler().postDelayed(roller, timeout);
    }

    /**
     * Forwards to the caller's listener. Accepted ads go to the cache's insertAd under the scene's
     * advSlotType (MaterialCache keeps an ad in use out), and with autoCache a refill runs. The refill passes a null listener
     * straight to doLoad, not another wrapper, so refills do not chain.
     */
    class ListenerWrapper implements MediationAdListener<T> {

        private MediationAdListener listener;
        private SceneInfo sceneInfo;
        private boolean activityResumed;

        public ListenerWrapper(boolean activityResumed, SceneInfo sceneInfo, MediationAdListener<T> listener) {
            this.activityResumed = activityResumed;
            this.sceneInfo = sceneInfo;
            this.listener = listener;
        }

        @Override
        public void onError(LoadMaterialError error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public boolean onLoad(T ad) {
            // Without a caller listener nothing is accepted or cached, so loads started with a
            // null listener store no ad through this path.
            if (listener == null) {
                return false;
            }

            boolean ok = listener.onLoad(ad);
            if (ok) {
                // An ad is inserted under the scene's advSlotType only after the caller accepted
                // it.
                cache.insertAd(ad, sceneInfo.getAdvSlotType());
            }
            if (ok && ad != null && sceneInfo.isAutoCache() && !cache.isEmpty()) {
                String requestId = HostDelegate.getInstance().getPackageName();
                reportRequest(sceneInfo, requestId);

                // auto is true, so this refill returns early if the cache has become empty by
                // then.
                doLoad(true, activityResumed, sceneInfo, null, requestId);
            }

            return ok;
        }
    }

    /**
     * Posts video_max_num (code 10) at the front of the main queue. A null listener means no
     * callback.
     */
    private static <T extends AdObject> void notifyVideoMaxNum(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(10, "video_max_num");
                listener.onError(error);
            }
        });

    }

    /**
     * Posts config_off (code 2) at the front of the main queue. A null listener means no callback.
     */
    private static <T extends AdObject> void notifyConfigOff(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(2, "config_off");
                listener.onError(error);
            }
        });
    }

    /**
     * Posts empty_config (code 3) at the front of the main queue. A null listener means no
     * callback.
     */
    private static <T extends AdObject> void notifyEmptyConfig(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(3, "empty_config");
                listener.onError(error);
            }
        });
    }

    /**
     * Reports code 8. Unlike the other notifiers, it posts to the back of the cached handler's
     * queue.
     */
    private void notifySlotTypeMismatch(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(8, "发起广告的slottype和云控的slottype不一致");
                listener.onError(error);
            }
        });
    }

    /**
     * Acts only for video scenes (advSlotType 2) while isIjkSoLoaded is false. It then removes
     * every plan with adsType 1 from the given list. Example: plans with adsType [1, 3, 1] become
     * [3].
     */
    private void removeUnsupported(List<AdPlan> backupPlans, SceneInfo sceneInfo) {
        if (backupPlans == null || sceneInfo == null || HostDelegate.getInstance().getCustomParams().isIjkSoLoaded()) {
            return;
        }
        if (sceneInfo.getAdvSlotType() != 2) {
            return;
        }
        int index = 0;
        while (index < backupPlans.size()) {
            AdPlan plan = backupPlans.get(index);
            if (plan.adsType == 1) {
                // Removal shifts the next plan down to this index, so that index is checked again.
                backupPlans.remove(index);
                // but don't increase index
            } else {
                index++;
            }
        }
    }
}
