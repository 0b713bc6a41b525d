/*
 * Hands slot config lookups to the config manager registered with MediationCore.
 */
package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.mediation.core.MediationCore;

public class SlotConfigFactory {
    public static SlotConfig get(String slotKey, int slotType, SlotConfig defaultSlotConfig) {
        return MediationCore.getInstance().getConfigManager().resolve(slotKey, slotType, defaultSlotConfig);
    }
}
