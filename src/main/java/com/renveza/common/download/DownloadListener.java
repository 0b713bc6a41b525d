package com.renveza.common.download;

/**
 * 下载回调，都在主线程
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int percent, long totalSize);

    void onFailure();

    void onDone();
}
