/*
 * Abstract reward-video material that maps AdSettings fields to material getters and adds a show
 * flow. show refuses to start while the static showing flag is set. Otherwise it wraps the
 * caller's listener in the protected listener field, sets the flag and calls the subclass's
 * doShow. The wrapper's onComplete or onError clears the flag and forwards to the caller.
 * Completion also records a verified reward and reports the show.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.text.TextUtils;

import ads.reward.core.stats.RewardStats;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.report.AdEventReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class RewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {
    protected AdSettings material;
    /**
     * Replaced on each accepted show call; doShow implementations report outcomes through it so
     * that the shared flag gets cleared.
     */
    protected IRewardVideoListener listener;

    public RewardVideoMaterial(AdSettings material) {
        this.material = material;
    }

    @Override
    public String getCreativeId() {
        return material == null ? null : material.getSign();
    }


    @Override
    public void setAdListener(AdLifecycleListener adListener) {
        super.setAdListener(adListener);
    }

    @Override
    public String getAppName() {
        return material == null ? null : material.getBidPrice();
    }

    @Override
    public String getDesc() {
        return material == null ? null : material.getToken();
    }

    @Override
    public String getIconUrl() {
        return material == null ? null : material.getSlotId();
    }

    @Override
    public List<Image> getImageList() {
        // Same single-image rule as DataBackedMaterial: null or empty secret gives null, otherwise
        // one Image.
        if (TextUtils.isEmpty(material.getSecret())) {
            return null;
        }
        Image image = new Image(material.getSecret());
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    @Override
    public String getTitle() {
        return material == null ? null : material.getPlacement();
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return material == null ? null : material.getAdId();
    }

    @Override
    public String getLandingUrl() {
        return material == null ? null : material.getAppId();
    }

    @Override
    public int getShowStyle() {
        return material == null ? -1 : material.getWeight();
    }

    @Override
    public String getButtonText() {
        return material == null ? null : material.getRemark();
    }

    @Override
    public String getVideoUrl() {
        return material == null ? null : material.getCreateTime();
    }

    @Override
    public String getPackageName() {
        return material == null ? null : material.getScene();
    }


    /**
     * Static, so one video showing blocks show on every instance; volatile so other threads see
     * the latest value.
     */
    public static volatile boolean showing;

    @Override
    public final boolean show(Activity activity, IRewardVideoListener rewardListener) {
        // Returns false without replacing the listener or calling doShow.
        if (showing) {
            return false;
        }
        listener = new IRewardVideoListener() {


            @Override
            public void onComplete(RewardVideoResult result) {
                // Cleared before forwarding, so the caller's callback can start another show.
                showing = false;
                if (rewardListener != null) {
                    rewardListener.onComplete(result);
                }
                // Only verified results count toward reward stats; a null result still reaches the
                // show report below.
                if (result != null && result.isVerified()) {
                    RewardStats.onRewardVerified();
                }
                // Reported on every completion whether verified or not; onError reports nothing.
                AdEventReporter.reportAdShow(RewardVideoMaterial.this);
            }

            @Override
            public void onError(RewardVideoError e) {
                showing = false;

                if (rewardListener != null) {
                    rewardListener.onError(e);
                }

            }
        };
        // Set before doShow, so a re-entrant show call made from doShow is refused.
        showing = true;
        doShow(activity);
        return true;
    }

    /**
     * Must eventually trigger listener.onComplete or onError, otherwise showing stays true and
     * every later show call returns false.
     */
    protected abstract void doShow(Activity activity);
}
