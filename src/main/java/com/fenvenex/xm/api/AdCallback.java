package com.fenvenex.xm.api;

/**
 * Host callback for the download of an ad's app, run on the main thread.
 */
public interface AdCallback {
    void onStart();

    void onEnd();

    void onPlaying(int progress);

    void onProgress(int progress);

    void onClose();

    void onInterrupted(int progress);
}
