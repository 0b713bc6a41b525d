package com.fenvenex.shadow.branch.source.mintegral.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A Mintegral native ad: its campaign's texts and images under the AdSettings names
 * (MintegralAdConverter); the handler reports its show and clicks to the loader's listener.
 */
public class MintegralNativeAd extends EmbeddedMaterial {
    protected final MtgNativeHandler handler;
    protected Campaign campaign;
    private final AdSettings settings;

    public MintegralNativeAd(MtgNativeHandler handler) {
        this(handler, new KsAdConfig());
    }

    private MintegralNativeAd(MtgNativeHandler handler, AdSettings settings) {
        super(settings);
        this.handler = handler;
        this.settings = settings;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
        AdSettings data = MintegralAdConverter.toAdData(campaign);
        settings.setPlacement(data.getPlacement());
        settings.setToken(data.getToken());
        settings.setPriority(campaign.getVideoLength() > 0 ? 2 : 1);
        settings.setSlotId(data.getSlotId());
        settings.setSecret(data.getSecret());
    }

    @Override
    public void bindView(IMaterialView container) {
    }

    @Override
    public void loadImage2(ImageView labelView, int labelStyle) {
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             View closeView, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedInteractionWrapper(this, listener));
        handler.registerView(container, clickViews, campaign);
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return "mintegaral";
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public int getShowStyle() {
        return getAdvType();
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        if (campaign != null && campaign.getImageUrl() != null) {
            images.add(new Image(campaign.getImageUrl()));
        }
        return images;
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return getAdvType();
    }

    @Override
    public int getAdvType() {
        return campaign != null && campaign.getVideoLength() > 0 ? 2 : 1;
    }
}
