/*
 * Declares string-valued slot settings with paired setters and getters: placement, token, app and
 * slot ids, scene, bid price, creation time, secret, sign and ad id. Weight is set as a string but
 * read as an int. Priority has only a setter, and remark has only a getter.
 */
package com.fenvenex.shadow.mediation.api;

public interface AdSettings {

    void setPlacement(String pos);

    String getPlacement();

    void setToken(String token);

    String getToken();

    void setAppId(String appId);

    String getAppId();

    void setSlotId(String slotId);

    String getSlotId();

    void setScene(String scene);

    String getScene();

    void setBidPrice(String bidPrice);

    String getBidPrice();

    void setCreateTime(String createTime);

    String getCreateTime();

    void setSecret(String secret);

    String getSecret();

    void setSign(String sign);

    String getSign();

    void setWeight(String weight);

    int getWeight();

    void setAdId(String adId);

    String getAdId();

    void setPriority(int priority);

    String getRemark();
}
