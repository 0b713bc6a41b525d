/*
 * Downloads a file to a target path once. It writes to a sibling file with a ".1" suffix and
 * renames that file to the target when the download is done. An empty URL or a null target is
 * ignored. A target that already exists is reported to the callback at once, with no network
 * request.
 */
package com.lannonex.assassin.module.cg.download;

import com.renveza.common.download.DownloadListener;
import com.renveza.common.download.FileDownloadTask;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.util.CommonUtils;

import java.io.File;

public class CgDownloader {

    /**
     * The callback runs only when the target already exists or a download finishes; a failure
     * deletes the partial file and calls no callback.
     */
    public static void download(String url, File target, final DownloadCallback callback) {
        if (CommonUtils.isEmptyOrNullString(url) || CommonUtils.isNull(target)) {
            return;
        }
        if (target != null && target.exists()) {
            if (callback != null) {
                callback.onDownloaded(target);
            }
            return;
        }
        // Missing parent folders are created so the temporary file can be written.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        // Download into a temporary file and rename it once complete
        final File file = new File(target.getAbsolutePath() + ".1");
        // A ".1" file left by a download still running makes the call return with no download and
        // no callback; a failed download deletes its ".1" file.
        if (file.exists()) {
            return;
        }
        FileDownloadTask downloader = new FileDownloadTask(url, file, new DownloadListener() {

            @Override
            public void onStart() {
                LogUtils.log("cg:onStart");
            }

            @Override
            public void onProgress(int percent, long totalSize) {
                LogUtils.log("cg:Progress" + percent + "=======" + totalSize);
            }

            @Override
            public void onFailure() {
                LogUtils.log("cg:onFailure");
                file.delete();
            }

            @Override
            public void onDone() {
                // The finished temporary file is renamed into place before the target is reported.
                file.renameTo(target);
                LogUtils.log("cg:onDone");
                if (callback != null) {
                    callback.onDownloaded(target);
                }
            }
        });
        downloader.execute();
    }

    public interface DownloadCallback {

        void onDownloaded(File file);
    }
}
