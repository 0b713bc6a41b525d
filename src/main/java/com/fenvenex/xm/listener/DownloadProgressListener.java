package com.fenvenex.xm.listener;

/**
 * Host listener for a download started by XMSdkManager.fetchAd; called on the main thread.
 */
public interface DownloadProgressListener {
    void onStart();

    void onError(int code, String msg);

    void onProgress(int progress);

    void onCancel();

    void onComplete(String path);
}
