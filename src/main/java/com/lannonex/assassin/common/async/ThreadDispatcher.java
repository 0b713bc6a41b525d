package com.lannonex.assassin.common.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度
 *
 */
class ThreadDispatcher {
    private static ThreadDispatcher instance;

    public static ThreadDispatcher getInstance() {
        if (instance == null) {
            synchronized (ThreadDispatcher.class) {
                if (instance == null) {
                    instance = new ThreadDispatcher();
                }
            }
        }
        return instance;
    }

    private Handler mainHandler;
    private ExecutorService executor;

    private ThreadDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        // A cached pool reuses idle threads and creates new ones without limit when all threads
        // are busy.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Compares loopers, so a background thread with its own Looper still returns false.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Null is ignored. The runnable always runs later on the main thread, even when the caller is
     * already on it.
     */
    public void post2(Runnable runnable) {
        if (runnable == null) return;
        getMainHandler().post(runnable);
    }


    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

}
