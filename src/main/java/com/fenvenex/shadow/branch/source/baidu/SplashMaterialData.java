/*
 * Holds splash ad data read by SplashReflector behind the AdSettings interface. Each accessor
 * works on a field whose name differs from the accessor: setAdId and getAdId use clickUrl, and
 * setPriority pairs with getWeight on materialType. Some pairs are crossed as well: setWeight
 * writes videoUrl, which getSign reads, and setSign writes extra, which getRemark reads. Values
 * must be read back through the accessor matching the setter SplashReflector used.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.fenvenex.shadow.mediation.api.AdSettings;

public class SplashMaterialData implements AdSettings {
    /**
     * 跳转链接
     */
    private String clickUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String description;

    /**
     * 广告id
     */
    private String adId;

    /**
     * 图标链接
     */
    private String iconUrl;

    private String appLabel;

    /**
     * app name
     */
    private String appName;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 图片url的JSON数组
     */
    private String imageList;

    /**
     * material type
     */
    private int materialType;

    /**
     * 视频连接
     */
    private String videoUrl;

    /**
     * 其他备注
     */
    private String extra;





    /**
     * Returns the click-through URL, which SplashReflector stores through setAdId.
     */
    @Override
    public String getAdId() {
        return clickUrl;
    }

    @Override
    public void setAdId(String adId) {
        this.clickUrl = adId;
    }

    @Override
    public String getPlacement() {
        return title;
    }

    @Override
    public void setPlacement(String placement) {
        this.title = placement;
    }

    @Override
    public String getToken() {
        return description;
    }

    @Override
    public void setToken(String token) {
        this.description = token;
    }

    /**
     * The ad id lives in adId and is read back through getAppId.
     */
    @Override
    public void setAppId(String appId) {
        this.adId = appId;
    }

    /**
     * The slot id accessors carry the icon URL.
     */
    @Override
    public String getSlotId() {
        return iconUrl;
    }

    @Override
    public void setSlotId(String slotId) {
        this.iconUrl = slotId;
    }

    @Override
    public String getScene() {
        return appLabel;
    }

    /**
     * The bid price accessors carry the app name.
     */
    @Override
    public String getBidPrice() {
        return appName;
    }

    @Override
    public void setBidPrice(String bidPrice) {
        this.appName = bidPrice;
    }

    /**
     * Stores the image list, a JSON array string of image URLs, returned by getSecret.
     */
    @Override
    public void setSecret(String secret) {
        this.imageList = secret;
    }

    /**
     * The video URL goes into videoUrl and is read back through getSign, not getWeight.
     */
    @Override
    public void setWeight(String weight) {
        this.videoUrl = weight;
    }

    @Override
    public String getRemark() {
        return extra;
    }

    @Override
    public String getAppId() {
        return adId;
    }

    @Override
    public void setScene(String scene) {
        this.appLabel = scene;
    }

    /**
     * Returns the package name, stored through setCreateTime.
     */
    @Override
    public String getCreateTime() {
        return packageName;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.packageName = createTime;
    }

    @Override
    public String getSecret() {
        return imageList;
    }

    /**
     * Returns the int set by setPriority; SplashReflector sets 1, or leaves 0 when the first field
     * lookup fails.
     */
    @Override
    public int getWeight() {
        return materialType;
    }

    @Override
    public String getSign() {
        return videoUrl;
    }

    /**
     * Writes extra, which getRemark returns; SplashReflector never calls this, so reflected data
     * has a null remark.
     */
    @Override
    public void setSign(String sign) {
        this.extra = sign;
    }

    @Override
    public void setPriority(int priority) {
        this.materialType = priority;
    }
}
