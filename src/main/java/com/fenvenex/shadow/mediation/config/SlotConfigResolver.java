/*
 * Strategy for choosing the SlotConfig a slot uses, given an optional fallback config.
 */
package com.fenvenex.shadow.mediation.config;

public interface SlotConfigResolver {

    SlotConfig resolve(String slotKey, int slotType, SlotConfig defaultSlotConfig);
}
