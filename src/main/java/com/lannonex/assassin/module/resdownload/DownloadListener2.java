/*
 * Callbacks for a resource download: total length at start, byte progress, the finished file, or
 * failure.
 */
package com.lannonex.assassin.module.resdownload;

import java.io.File;

public interface DownloadListener2 {
    public void onStart(long length);
    public void onComplete(File file);
    public void onFailure();
    public void onProgress(long length);
}
