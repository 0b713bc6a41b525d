/*
 * Config assembled in code from explicit plan arguments; NONE is a shared disabled instance.
 */
package com.fenvenex.shadow.mediation.config;

public class CustomSlotConfig extends BaseSlotConfig {
    public static final CustomSlotConfig NONE = new EmptySlotConfig();

    public void addBackupSlot(String slotId, int adsType, int slotType, int subType, String appId, String tagId, int interval, int count, String msg) {
        addBackupPlan(AdPlan.create(slotId, adsType, slotType, subType, appId, tagId, interval, count, msg));
    }

    public void add(String slotId, int adsType, int slotType, int subType, String appId, String tagId, int interval, int count, String msg) {
        // Each add overwrites the timeout of the whole config: 2000 ms when slotType is 2,
        // otherwise 1000 ms. The last added plan therefore decides the timeout.
        setTimeout(slotType == 2 ? 2000L : 1000L);
        addPrimaryPlan(AdPlan.create(slotId, adsType, slotType, subType, appId, tagId, interval, count, msg));
    }
}
