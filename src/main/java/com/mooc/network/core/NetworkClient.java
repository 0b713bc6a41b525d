package com.mooc.network.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request queue: requests run one per worker thread of a small pool.
 */
public class NetworkClient {
    private final ExecutorService workers = Executors.newFixedThreadPool(4);

    public void add(Runnable request) {
        workers.execute(request);
    }
}
