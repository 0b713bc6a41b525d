package cn.m4399.operate;

import android.util.SparseIntArray;

/**
 * Counts of the SDK's statistic events in this process.
 */
public class Stats {
    private static final SparseIntArray COUNTS = new SparseIntArray();

    public static void record(int event) {
        COUNTS.put(event, COUNTS.get(event) + 1);
        Logger.info("stat %d", event);
    }
}
