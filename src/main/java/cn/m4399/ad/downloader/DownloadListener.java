package cn.m4399.ad.downloader;

/**
 * Download progress; onFinish code 0 downloaded, 1 already there, other codes failed.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(float percent, float increments);

    void onFinish(int code);
}
