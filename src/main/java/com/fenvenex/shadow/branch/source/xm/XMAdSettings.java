package com.fenvenex.shadow.branch.source.xm;

import com.fenvenex.shadow.base.ShadowConstants;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.xm.ad.AdInfo;

/**
 * The fields of an XM ad under the AdSettings names the materials read them by: placement the
 * title, token the description, slotId the icon, secret the first image, createTime the video,
 * appId the landing page, scene the package, bidPrice the app name, sign the ad id, remark the
 * button text, weight the style and adId the platform.
 */
class XMAdSettings implements AdSettings {
    private String placement;
    private String token;
    private String appId;
    private String slotId;
    private String scene;
    private String bidPrice;
    private String createTime;
    private String secret;
    private String sign;
    private String weight;
    private String adId;
    private String remark;

    XMAdSettings(AdInfo ad) {
        placement = ad.getTitle();
        token = ad.getDesc();
        appId = ad.getLandingUrl();
        slotId = ad.getIconUrl();
        scene = ad.getPackageName();
        bidPrice = ad.getAppName();
        createTime = ad.getVideoUrl();
        secret = ad.getImageList().isEmpty() ? null : ad.getImageList().get(0).getUrl();
        sign = ad.getAdId();
        weight = ad.getStyle();
        adId = ShadowConstants.PLATFORM_DSP;
        remark = ad.getButtonText();
    }

    @Override
    public void setPlacement(String pos) {
        placement = pos;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String getScene() {
        return scene;
    }

    @Override
    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public String getBidPrice() {
        return bidPrice;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int getWeight() {
        try {
            return Integer.parseInt(weight);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public String getRemark() {
        return remark;
    }
}
