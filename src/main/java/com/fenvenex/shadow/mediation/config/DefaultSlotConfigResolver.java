/*
 * Chooses the SlotConfig for a slot. A caller-supplied config is reused while it is still current;
 * otherwise one is parsed from polled data, then taken from a registered provider, and finally an
 * EmptySlotConfig is returned.
 */
package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.core.MediationCore;

public class DefaultSlotConfigResolver implements SlotConfigResolver {
    @Override
    public SlotConfig resolve(String slotId, int slotType, SlotConfig defaultSlotConfig) {
        SlotConfig config;
        if (defaultSlotConfig != null) {
            // Parsed configs carry the cache update time as their interval, so equal values mean
            // no newer poll has been stored since the default was built.
            if (PollingConfigCache.getInstance().getElapsed() == defaultSlotConfig.getInterval()) {
                config = defaultSlotConfig;
            } else {
                config = SlotConfigParser.parse(slotId, slotType);
            }
        } else {
            config = SlotConfigParser.parse(slotId, slotType);
        }
        if (config == null) {
            IDefaultSlotConfigProvider provider = MediationCore.getInstance().getDefaultSlotConfigProvider();
            if (provider == null) {
                return new EmptySlotConfig();
            }
            config = provider.provide(slotId, slotType);
        }
        return config;
    }
}
