package com.elvatix.library.util;

import com.elvatix.adunion.core.model.AdPosition;

/**
 * Logs the loaders' load outcomes.
 */
public class AdEventLogger {

    public static void logLoaded(String tag, AdPosition position) {
        LogUtil.log(tag, "loaded: " + position);
    }

    public static void logSuccess(String tag, AdPosition position) {
        logLoaded(tag, position);
    }

    public static void logShowSuccess(String tag, AdPosition position) {
        LogUtil.log(tag, "shown: " + position);
    }

    public static void logFailed(String tag, int failCount, AdPosition current, AdPosition position, String error) {
        LogUtil.log(tag, "failed #" + failCount + " (current " + current + "): " + position + ", " + error);
    }

    public static void logFailure(String tag, int failCount, AdPosition current, AdPosition position, String error) {
        logFailed(tag, failCount, current, position, error);
    }

    public static void logLoadFailed(String tag, int failCount, int index, AdPosition position, String error) {
        LogUtil.log(tag, "failed #" + failCount + " at " + index + ": " + position + ", " + error);
    }
}
