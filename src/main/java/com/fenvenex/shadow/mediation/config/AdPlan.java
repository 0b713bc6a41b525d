/*
 * Holds one ad source entry of a slot's waterfall: the type triple fixed at construction, plus
 * ids, count, weight and group. Plans are built either through create, as CustomSlotConfig does,
 * or field by field in SlotConfigParser. getPriority asks the host to rank the type triple.
 */
package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.mintegral.NativeRegistrar;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.sdk.SdkLookup;

public class AdPlan {
    public String appId;
    public String tagId;
    public String posId;
    public String slotId;
    public int slotType;
    public int adsType;
    public int subType;
    public int level;
    public int count;
    public int weight;
    public String group;
    public boolean first; //是否与同权重的第一个广告进行瀑布流竞价
    public String posKey;
    public String mediaAppId;
    public String did;
    public String pid;

    /**
     * Throws IllegalArgumentException when adsType or slotType is 0, while subType may be 0.
     * level, group and the ids stay unset until initialize or a caller fills them.
     */
    public AdPlan(int adsType, int slotType, int subType) {
        if (adsType == 0 || slotType == 0) {
            throw new IllegalArgumentException("adsType or slotType cannot be 0.");
        }
        this.adsType = adsType;
        this.slotType = slotType;
        this.subType = subType;
    }

    public void initialize(String slotId, String appId, String tagId,  int count, int weight, String posId) {
        this.slotId = slotId;
        this.appId = appId;
        this.tagId = tagId;
        this.count = count;
        this.weight = weight;
        this.posId = posId;

        // Every plan built through initialize gets level 4 and group "def". posKey is looked up
        // from posId through the core's SdkLookup.
        this.level = 4;
        this.group = "def";
        SdkLookup adReq = MediationCore.getInstance().getAdRequestManager();
        this.posKey = adReq.getSdkVersion(posId);
    }

    public int getPriority() {
        HostApi delegate = HostDelegate.getInstance();
        return delegate.clamp(adsType, slotType, subType);
    }

    public static AdPlan create(String slotId, int adsType, int slotType, int subType, String appId, String tagId, int interval, int count, String msg) {
        AdPlan adPlan = new AdPlan(adsType, slotType, subType);
        // For adsType 9, the caller's appId is kept as mediaAppId and the plan's appId becomes
        // NativeRegistrar.appId, the same split SlotConfigParser makes for server plans.
        if (adsType == 9) {
            adPlan.mediaAppId = appId;
            appId = NativeRegistrar.appId;
        }
        adPlan.initialize(slotId, appId, tagId, interval, count, msg);
        return adPlan;
    }
}
