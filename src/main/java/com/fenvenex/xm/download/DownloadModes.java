package com.fenvenex.xm.download;

/**
 * 下载模式
 */
public interface DownloadModes {

    /**
     * 默认模式
     */
    int MODE_DEFAULT = 0;

    /**
     * Wifi下下载
     */
    int MODE_WIFI = 1;

}
