/*
 * Read-only view of a slot's configuration: its state, plans, limits and timing.
 */
package com.fenvenex.shadow.mediation.config;

import java.util.List;

public interface SlotConfig {

    public boolean isEnabled();

    public List<AdPlan> getPrimaryPlans();

    public List<AdPlan> getBackupPlans();

    public long getInterval();

    public int getCount();

    public long getTimeout();

    public int getVideoMax();
}
