/*
 * Downloads a URL to a local File and reports the file through DownloadCallback once it is
 * complete. An empty URL or a null file returns with no callback. FileDownloadTask does the
 * transfer, and progress and failure are only logged, so the callback fires only after onDone or
 * on a cache hit.
 */
package com.lannonex.assassin.module.home.util;

import com.renveza.common.AppContext;
import com.renveza.common.download.DownloadListener;
import com.renveza.common.download.FileDownloadTask;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.CommonUtils;

import java.io.File;

public class CgDownloader {

    public static void download(String url, final File file, final DownloadCallback callback) {
        if (CommonUtils.isEmptyOrNullString(url) || CommonUtils.isNull(file)) {
            return;
        }
        // SAVE_CG is a single flag for every URL, set after any finished download; while it is
        // true, any existing file at the target is treated as already downloaded.
        if (AppPrefs.getBoolean(AppContext.getContext(), "SAVE_CG", false)&&file!=null&&file.exists()) {
            if (callback!=null) {
                callback.onDownloaded(file);
            }
            return;
        }

        new FileDownloadTask(url, file, new DownloadListener() {
            @Override
            public void onStart() {
                LogUtils.log("cg:onStart");
            }

            @Override
            public void onProgress(int progress, long length) {
                LogUtils.log("cg:Progress" + progress+"======="+length);
            }

            @Override
            public void onDone() {
                AppPrefs.putBoolean(AppContext.getContext(), "SAVE_CG", true);
                LogUtils.log("cg:onDone");
                if (callback != null) {
                    callback.onDownloaded(file);
                }
            }

            @Override
            public void onFailure() {
                LogUtils.log("cg:onFailure");
            }
        }).execute();
    }

    public interface DownloadCallback {
        void onDownloaded(File file);
    }
}
