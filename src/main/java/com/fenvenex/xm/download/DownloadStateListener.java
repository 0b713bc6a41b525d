package com.fenvenex.xm.download;

/**
 * 下载状态监听
 */
public interface DownloadStateListener {
    /**
     * 开始
     */
    void onStart(AdResult info);

    /**
     * 异常
     */
    void onError(AdResult info, DownloadException e);

    /**
     * 下载进度
     */
    void onProgress(AdResult info);

    /**
     * 完成
     */
    void onComplete(AdResult info);

    /**
     * 下载停止
     */
    void onStop(AdResult info);

    /**
     * 下载暂停
     */
    void onPause(AdResult info);

    /**
     * 下载取消
     */
    void onCancel(AdResult info);
}
