/*
 * Background low-priority task that brings an AdBase's download state in line with the device. It
 * checks, in order, whether the package is installed and whether the downloaded file exists,
 * otherwise it resets the download. The first match wins, and any exception is swallowed.
 */
package com.fenvenex.xm.download;

import android.content.Context;

import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dispatch.AdBase;

import java.io.File;

/**
 * 后台同步下载状态
 */
public class SyncDownloadStatusTask implements PriorityTask {

    private Context context;
    private AdBase task;

    public SyncDownloadStatusTask(Context context, AdBase task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public TaskPriority getPriority() {
        return TaskPriority.LOW;
    }

    @Override
    public void run() {
        try {
            if (task == null) {
                return;
            }
            String packageName = task.getPackageName();
            // An installed package takes precedence over a file on disk.
            if (PackageUtils.isInstalled(context, packageName)) {
                task.markInstalled();
                return;
            }

            String localPath = task.getLocalPath();
            // A file at the local path is taken as finished: the task gets a fresh result with
            // status 2, the value DownloadWorker sets on completion, without any size or package
            // check.
            if (new File(localPath).exists()) {
                AdResult result = new AdResult();
                result.setStatus(2);
                result.setPath(localPath);
                task.setResult(result);
                return;
            }

            // Reached only when the package is not installed and no file exists at the local path.
            task.resetDownload();
        } catch (Exception e) {
        }
    }

    @Override
    public String getTaskName() {
        return "sync_download_status";
    }
}
