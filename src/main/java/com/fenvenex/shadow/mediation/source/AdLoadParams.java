package com.fenvenex.shadow.mediation.source;

/**
 * The values of one plan's request: what the roller hands the SDK loader, and what the reports send.
 */
public class AdLoadParams {
    // the plan: SDK ids and waterfall place
    public String appId;
    public String tagId;
    public String mediaAppId;
    public String did;
    public String pid;
    public String group;
    public int level;
    public int weight;
    public int subType;
    public int sourceType;
    public int adCount;
    public int priority;
    public int biddingPrice;
    // the request
    public String pageType;
    public String sceneType;
    public String gameType;
    public String except;
    public String platform;
    public String platformVer;
    public String batch;
    public String triggerId;
    public int adType;
    public int sdkId;
    public int slotWidth;
    public int slotHeight;
    public int orientation;
    public boolean vivoStyle;
    public String debugFlag;
    public String active;
    // the result
    public long startTime;
    public long finishTime;
    public long showTime;
    public int resultCode;
    public int positionPrice;
    public String sceneId;
    public String uuid;
    public String adIds;
    public String slotId;
    public String sdkType;
    public String ecpmLevel;
    public String isRetreatAd;
    public int isShare;
    public int processType;
    public int playableType;
    // the ad
    public String adId;
    public String title;
}
