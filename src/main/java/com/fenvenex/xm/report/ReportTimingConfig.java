/*
 * Pairs a playback-progress setting with a delay in milliseconds.
 */
package com.fenvenex.xm.report;

import com.fenvenex.xm.player.PlayProgress;

public interface ReportTimingConfig {

    PlayProgress getSettings();

    long getDelayMs();

}
