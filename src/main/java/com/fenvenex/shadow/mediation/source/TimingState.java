/*
 * Holds start and end timestamps plus a done flag that callers can flip once atomically.
 */
package com.fenvenex.shadow.mediation.source;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimingState {
    public long startTime;
    public long endTime;
    public final AtomicBoolean done = new AtomicBoolean(false);
}
