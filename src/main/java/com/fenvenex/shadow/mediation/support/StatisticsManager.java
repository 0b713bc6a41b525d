package com.fenvenex.shadow.mediation.support;

import com.fenvenex.shadow.mediation.sdk.LogWriter;

/**
 * The report filter as the download reports ask it; the same rule as LogWriter.isSdkAllowed.
 */
public interface StatisticsManager extends LogWriter {
    default boolean isReportBlocked(String slotId, int adSource, int sourceType, String platform) {
        return isSdkAllowed(slotId, adSource, sourceType, platform);
    }
}
