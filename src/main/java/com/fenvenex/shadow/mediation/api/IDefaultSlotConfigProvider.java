package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.config.SlotConfig;

/**
 * The host's slot config for slots the server has none for.
 */
public interface IDefaultSlotConfigProvider {
    SlotConfig provide(String slotId, int slotType);
}
