/*
 * Mutable AdSettings holder in which each accessor reads or writes exactly one field, with no
 * validation and no defaults beyond Java's null and 0. The int that getWeight returns is written
 * only by setPriority. So RewardVideoConfigFactory's setPriority(2) makes getWeight return 2,
 * while InterstitialMaterial's instance, with nothing set, returns 0.
 */
package com.fenvenex.shadow.branch.source.ks;

import com.fenvenex.shadow.mediation.api.AdSettings;

public class KsAdConfig implements AdSettings {

    /**
     * Every string getter returns null until a setter has written its field.
     */
    private String adId;
    private String placement;
    private String token;
    private String appId;
    private String slotId;
    private String scene;
    private String bidPrice;
    private String createTime;
    private String secret;
    /**
     * Stays 0 until setPriority writes it.
     */
    private int weight;

    private String sign;
    private String remark;

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getScene() {
        return scene;
    }

    @Override
    public String getBidPrice() {
        return bidPrice;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public void setWeight(String weight) {
        sign = weight;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        remark = sign;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setPriority(int priority) {
        weight = priority;
    }
}
