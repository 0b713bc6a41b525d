/*
 * Keeps the AdBase tasks that are currently downloading, indexed both by package name in a map and
 * by insertion order in a list. addTask evicts an entry once the map is over its size limit.
 * removeTask first sends a report. It then removes the entry from both structures under the lock.
 * Outside the lock, it reports install finish, stops the task and clears its saved download state
 * and shared data.
 */
package com.fenvenex.xm.download;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.report.DspReporter;
import com.fenvenex.xm.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下载任务缓存
 */
public class DownloadTaskCache {

    private static final int REPORT_CODE = 10006;

    /**
     * 当前下载的任务<packageName，AdBase>
     */
    private final Map<String, AdBase> tasksByPackage;
    /**
     * 当前下载的任务
     */
    private final List<AdBase> taskList;

    public DownloadTaskCache() {
        tasksByPackage = new HashMap<>();
        taskList = new ArrayList<>(10);
    }

    /**
     * 添加一个缓存任务
     */
    public synchronized void addTask(AdBase task) {
        try {
            // Checked before inserting, so eviction starts once the map holds eleven entries. The
            // evicted entry is the most recently added one, not the oldest. Re-adding a package
            // already in the map replaces it there but adds a second list entry.
            if (tasksByPackage.size() > 10) {
                //移除掉列表末尾的数据
                AdBase remove = taskList.remove(taskList.size() - 1);
                tasksByPackage.remove(remove.getPackageName());
            }
            tasksByPackage.put(task.getPackageName(), task);
            taskList.add(task);
        } catch (Exception e) {
        }
    }

    /**
     * 移除一个缓存任务
     */
    public void removeTask(String packageName) {

        // The report is sent even when the package is not cached; any failure while building or
        // sending it is ignored.
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", packageName);
            DspReporter.sendReport(1, "1",
                    json.toString(), REPORT_CODE,
                    "null",
                    "null",
                    "null",
                    "null",
                    "null",
                    "null",
                    "null");
        } catch (Exception e) {
        }
        AdBase revoke;
        synchronized (this) {
            revoke = tasksByPackage.remove(packageName);
            // Removes only the first list entry with that package name.
            for (int i = 0; i < taskList.size(); i++) {
                if (TextUtils.equals(taskList.get(i).getPackageName(), packageName)) {
                    taskList.remove(i);
                    break;
                }
            }
        }
        // Runs outside the lock, so the cache is not held while the task is stopped and its state
        // is cleared. A task that is not an AdInfo is reported as null.
        if (revoke != null) {
            EventReporter.reportInstallFinish(revoke instanceof AdInfo ? (AdInfo) revoke : null);
            revoke.stop();
            if (revoke.hasDownloadState()) {
                revoke.clearDownloadState();
                HostDelegate.getInstance().clearShared(XMSdkManager.getInstance().getContext(), packageName);
            }
        }
    }
}
