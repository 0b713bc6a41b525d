/*
 * Disabled config with zero interval and count and no plans, used when nothing else resolves.
 */
package com.fenvenex.shadow.mediation.config;

public class EmptySlotConfig extends CustomSlotConfig {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public long getInterval() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
