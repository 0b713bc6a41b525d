package cn.m4399.ad.advert;

import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.api.AdCloseMode;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.VideoAdPresenter;

/**
 * What an ad is to be: its unit, channel, close mode and request; incubate makes the ad from a
 * loaded material.
 */
public abstract class AdArchetype {
    protected AdCloseMode mAdCloseMode;
    protected String mChannel;
    protected AdRequest mRequest;
    protected String mUnitId;

    public AdArchetype withChannel(String channel) {
        this.mChannel = channel;
        return this;
    }

    public AdArchetype withCloseMode(AdCloseMode closeMode) {
        this.mAdCloseMode = closeMode;
        return this;
    }

    public AdArchetype withRequest(AdRequest request) {
        this.mRequest = request;
        return this;
    }

    public AdArchetype withUnitId(String unitId) {
        this.mUnitId = unitId;
        return this;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public AdCloseMode getCloseMode() {
        return mAdCloseMode;
    }

    public abstract VideoAdPresenter incubate(AdMaterial material);
}
