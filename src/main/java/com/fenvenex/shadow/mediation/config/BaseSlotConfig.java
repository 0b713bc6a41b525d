/*
 * Mutable slot configuration shared by server-parsed and locally built configs. It holds the
 * on/off state, interval, count, timeout, a video limit, and primary and backup lists of AdPlan.
 * Builders fill it through the setters and add methods, and consumers read it through SlotConfig.
 * Reading the primary list sorts it and marks where each weight group starts.
 */
package com.fenvenex.shadow.mediation.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseSlotConfig implements SlotConfig {

    private String slotId;

    private long interval;

    private int count;

    private boolean enabled = true;

    private long timeout;

    private final List<AdPlan> primaryPlans = new ArrayList<>();

    private final List<AdPlan> backupPlans = new ArrayList<>();

    private int videoMax = -1;

    /**
     * Orders plans by descending weight; for example, weights 2, 7, 5 sort to 7, 5, 2. Equal
     * weights compare as 0, and Collections.sort is stable, so they keep their insertion order.
     */
    class PlanComparator implements Comparator{
        public int compareByWeight(AdPlan lhs, AdPlan rhs) {
            int res;
            int lw = lhs.weight;
            int rw = rhs.weight;
            if (rw > lw) {
                res = 1;
            } else if (rw < lw) {
                res = -1;
            } else {
                res = 0;
            }
            return res;
        }
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByWeight((AdPlan)lhs, (AdPlan)rhs);
        }
    }

    /**
     * Sets first on the leading plan of each run of equal weights, so weights 7, 7, 3 give the
     * flags true, false, true. The list must already be sorted; otherwise equal weights that are
     * not adjacent each start a run.
     */
    private void markFirstInGroups() {
        int size = primaryPlans.size();
        if (size > 0) {
            AdPlan fir = primaryPlans.get(0);
            fir.first = true;
            for (int i = 1; i < size; ++i) {
                AdPlan cur = primaryPlans.get(i);
                if (fir.weight == cur.weight) {
                    cur.first = false;
                } else {
                    cur.first = true;
                    fir = cur;
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final List<AdPlan> getPrimaryPlans() {
        Collections.sort(primaryPlans, new PlanComparator());
        markFirstInGroups();
        return primaryPlans;
    }

    @Override
    public List<AdPlan> getBackupPlans() {
        return backupPlans;
    }

    @Override
    public long getInterval() {
        return interval;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public int getVideoMax() {
        // A negative limit, including the -1 default, is replaced by Integer.MAX_VALUE and stored,
        // meaning no limit from then on. A value of 0 is kept as is.
        if (videoMax < 0) {
            videoMax = Integer.MAX_VALUE;
        }
        return videoMax;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addPrimaryPlan(AdPlan slot) {
        primaryPlans.add(slot);
    }

    public void addBackupPlan(AdPlan slot) {
        backupPlans.add(slot);
    }
    public void setVideoMax(int videoMax) {
        this.videoMax = videoMax;
    }

}
