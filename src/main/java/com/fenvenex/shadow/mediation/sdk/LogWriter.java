package com.fenvenex.shadow.mediation.sdk;

/**
 * Decides whether an ad event report of an SDK is held back: true blocks it.
 */
public interface LogWriter {
    boolean isSdkAllowed(String slotId, int sdkId, int sdkStyle, String ext);
}
