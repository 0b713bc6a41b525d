package com.fenvenex.xm.download;

/**
 * 下载接口
 */
public interface DownloadControl {

    /**
     * 开始下载
     */
    void start();

    /**
     * 设置模式
     */
    void setMode(int mode);

    /**
     * 暂停下载
     */
    void pause();

    /**
     * 取消下载
     */
    void cancel();
}
