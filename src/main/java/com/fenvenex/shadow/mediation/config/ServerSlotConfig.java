/*
 * Config type built by SlotConfigParser from polled server data.
 */
package com.fenvenex.shadow.mediation.config;

public class ServerSlotConfig extends BaseSlotConfig {
}
