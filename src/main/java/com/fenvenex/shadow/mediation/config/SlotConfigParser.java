/*
 * Builds a ServerSlotConfig for one slot from the cached polling JSON. The core's ValueStore maps
 * the slot id to a key, and that key selects the slot's object in the cache. Each entry of the
 * object's plan array becomes an AdPlan, filed as primary or backup by the sign of its weight.
 * Missing data or a thrown exception at any step yields null, so the resolver can fall back.
 */
package com.fenvenex.shadow.mediation.config;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.mintegral.NativeRegistrar;
import com.fenvenex.shadow.mediation.api.JsonSerializable;
import com.fenvenex.shadow.mediation.api.ValueStore;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.sdk.SdkLookup;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotConfigParser {
    public static SlotConfig parse(String slotId, int slotType) {
        try {
            ValueStore eventReporter = MediationCore.getInstance().getEventReporter();
            if (eventReporter == null) {
                return null;
            }
            String slotKey = eventReporter.getValue(slotId);
            if (TextUtils.isEmpty(slotKey)) {
                return null;
            }
            JsonSerializable cache = PollingConfigCache.getInstance();
            JSONObject jo = cache.toJson();
            if (jo == null) {
                return null;
            }

            String did = jo.optString("did");
            JSONObject slotJo = jo.optJSONObject(slotKey);
            if (slotJo == null) {
                return null;
            }
            ServerSlotConfig config = new ServerSlotConfig();
            // The cache update time is stored as interval and acts as the version stamp that
            // DefaultSlotConfigResolver compares. The slot's own interval field goes into count
            // instead.
            config.setInterval(cache.getElapsed());
            config.setSlotId(slotId);
            config.setEnabled(slotJo.optBoolean("onoff"));
            String pid = slotJo.optString("pid");
            int interval = HostDelegate.getInstance().parseInt(slotJo.optString("interval"));
            config.setCount(interval);
            long timeout = HostDelegate.getInstance().getLongParam(slotJo.optString("ot"), 0L);
            config.setTimeout(timeout);
            JSONArray plan = slotJo.optJSONArray("plan");
            int size = plan.length();
            for (int i = 0; i < size; i++) {
                JSONObject plan1 = plan.getJSONObject(i);
                String type = plan1.optString("adtype");
                // Plans whose adtype the ValueStore maps to -1 are skipped. A result of 0 makes
                // the AdPlan constructor throw, which ends the whole parse with null.
                int adsType = eventReporter.compareValue(slotId, type);
                if (adsType == -1) {
                    continue;
                }
                int subType = mapAdsType(slotType, type);
                AdPlan adPlan = new AdPlan(adsType, slotType, subType);
                if (adsType == 9) {
                    adPlan.appId = NativeRegistrar.appId;
                    adPlan.tagId = plan1.optString("tagid");
                    adPlan.mediaAppId = plan1.optString("appid");
                } else {
                    adPlan.appId = plan1.optString("appid");
                    adPlan.tagId = plan1.optString("tagid");
                }
                // Server levels 1 and 2 keep their value and 3 becomes 4. Any other value leaves
                // level at 0, since the constructor does not set it.
                int index = plan1.optInt("level");
                if (index == 1) {
                    adPlan.level = 1;
                } else if (index == 2) {
                    adPlan.level = 2;
                } else if (index == 3) {
                    adPlan.level = 4;
                }
                adPlan.group = plan1.optString("group");
                // Integer.valueOf throws on a missing or non-numeric value, which discards the
                // whole config, not just this plan.
                adPlan.count = Integer.valueOf(plan1.optString("numbers"));
                adPlan.weight = Integer.valueOf(plan1.optString("weights"));
                SdkLookup sdkLookup = MediationCore.getInstance().getAdRequestManager();
                adPlan.posId = sdkLookup.getSdkName(slotId, adsType, slotType, subType);
                adPlan.posKey = sdkLookup.getSdkVersion(adPlan.posId);
                adPlan.did = did;
                adPlan.pid = pid;
                // Negative weights go to the backup list and positive ones to the primary list; a
                // weight of 0 drops the plan.
                if (adPlan.weight < 0) {
                    config.addBackupPlan(adPlan);
                } else if (adPlan.weight > 0) {
                    config.addPrimaryPlan(adPlan);
                }
            }
            // Reads the tries limit that AdPollingManager stored in this object. A stored -1
            // becomes unlimited in getVideoMax, while a missing key gives 0.
            int video_max = jo.optInt("video_max");
            config.setVideoMax(video_max);
            return config;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Derives the plan's subType from slotType and adtype. slotType 3 gives 0; slotType 2 gives 1
     * for "o", otherwise 0; slotType 1 gives 2 for "o", otherwise 1; slotType 6 always gives 3;
     * slotType 5 gives 1 for "K", otherwise 0; any other slotType gives 0. Example: slotType 1
     * with adtype "x" yields 1.
     */
    private static int mapAdsType(int slotType, String type) {
        if (3 == slotType) {
            return 0;
        }
        if (2 == slotType) {
            if ("o".equals(type)) {
                return 1;
            }
        } else if (1 == slotType) {
            if ("o".equals(type)) {
                return 2;
            }
            return 1;
        } else if (6 == slotType) {
            if ("K".equals(type)) {
                return 3;
            }
            return 3;
        } else if (5 == slotType) {
            if ("K".equals(type)) {
                return 1;
            }
        }
        return 0;
    }
}
