/*
 * Checked exception whose message DownloadWorker.start matches to tell pause, cancel and failure
 * apart.
 */
package com.fenvenex.xm.download;

/**
 * 下载异常
 */
public class DownloadException extends Exception
{

    public DownloadException(String s)
    {
        super(s);
    }
}
