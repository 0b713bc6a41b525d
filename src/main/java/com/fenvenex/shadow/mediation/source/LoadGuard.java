/*
 * Groups the primitives used to coordinate loads: a one-permit semaphore for exclusive access, a
 * loading flag, and atomic load and failure counters, all public and updated by callers.
 */
package com.fenvenex.shadow.mediation.source;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadGuard {
    public Semaphore semaphore = new Semaphore(1);
    public AtomicInteger loadCount = new AtomicInteger(0);
    public AtomicBoolean loading = new AtomicBoolean(false);
    public AtomicInteger failCount = new AtomicInteger(0);
}
