package com.fenvenex.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

/**
 * What the caller tells about one ad request: the page type (slot key), extra values such as
 * "gametype", whether a cached ad may be used first, and the slot's type, size and timeout.
 */
public class SceneInfo {
    private String pgtype;
    private final Map<String, String> extras = new HashMap<>();
    private boolean useCacheFirst;
    private boolean autoCache;
    private int advSlotType;
    private int slotWidth;
    private int slotHeight;
    private int orientation;
    private long overTime;

    public String getPgtype() {
        return pgtype;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void addExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public String getExtraParameter(String key) {
        return extras.get(key);
    }

    public boolean isUseCacheFirst() {
        return useCacheFirst;
    }

    public void setUseCacheFirst(boolean useCacheFirst) {
        this.useCacheFirst = useCacheFirst;
    }

    public boolean isAutoCache() {
        return autoCache;
    }

    public int getAdvSlotType() {
        return advSlotType;
    }

    public void setAdvSlotType(int advSlotType) {
        this.advSlotType = advSlotType;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }
}
