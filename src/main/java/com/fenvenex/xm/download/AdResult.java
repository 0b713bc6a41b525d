package com.fenvenex.xm.download;

import com.fenvenex.xm.AdModel;

/**
 * State of one APK download. Status: 1 idle or failed, 2 downloaded, 3 waiting, 4 downloading,
 * 5 paused. setProgress takes bytes; getProgress gives the percent of the total bytes.
 */
public class AdResult {
    private String taskId;
    private String rawUrl;
    private String directUrl;
    private String clickId;
    private String path;
    private String title;
    private String packageName;
    private AdModel adModel;
    private int status = 1;
    private long currentBytes;
    private long totalBytes;
    private boolean wifiOnly;

    public AdResult() {
    }

    public AdResult(String taskId, String rawUrl, String path, String title, AdModel adModel) {
        this.taskId = taskId;
        this.rawUrl = rawUrl;
        this.path = path;
        this.title = title;
        this.adModel = adModel;
    }

    public AdResult snapshot() {
        AdResult copy = new AdResult(taskId, rawUrl, path, title, adModel);
        copy.directUrl = directUrl;
        copy.clickId = clickId;
        copy.packageName = packageName;
        copy.status = status;
        copy.currentBytes = currentBytes;
        copy.totalBytes = totalBytes;
        copy.wifiOnly = wifiOnly;
        return copy;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getDownloadPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        if (status == 2) {
            return 100;
        }
        return totalBytes <= 0 ? 0 : (int) Math.min(100, currentBytes * 100 / totalBytes);
    }

    public void setProgress(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
}
