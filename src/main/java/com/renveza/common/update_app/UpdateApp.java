package com.renveza.common.update_app;

import java.io.Serializable;

/**
 * 版本更新信息，放在 Bundle 的 "update_dialog_values" 中传给 UpdateDialogFragment
 */
public class UpdateApp implements Serializable {

    public static final String KEY = "update_dialog_values";

    private boolean update;
    private String newVersion;
    private String apkFileUrl;
    private boolean constraint;
    private String targetSize;
    private String updateLog;
    private boolean onlyWifi;
    private String targetPath;
    private boolean hideDialog;
    private boolean dismissNotificationProgress;

    public UpdateApp setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public UpdateApp setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public UpdateApp setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public UpdateApp setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public UpdateApp setTargetSize(String targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public UpdateApp setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public UpdateApp setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public UpdateApp setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public UpdateApp setHideDialog(boolean hideDialog) {
        this.hideDialog = hideDialog;
        return this;
    }

    public UpdateApp dismissNotificationProgress(boolean dismiss) {
        this.dismissNotificationProgress = dismiss;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    public boolean isDismissNotificationProgress() {
        return dismissNotificationProgress;
    }
}
