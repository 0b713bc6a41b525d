/*
 * Holds the download settings read from one JSON object; fromJson fills every field except
 * filePath, which a caller sets later with setFilePath.
 */
package com.fenvenex.xm.dispatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载配置
 */
public class DownloadConfig {

    private String apkName;

    private String downloadUrl;

    private boolean silentInstall;

    private boolean isPull;

    private List<String> downloadReps;

    private String filePath;

    private boolean isDownloadPrior;

    /**
     * A null object gives null. Missing string keys become empty strings through optString, and
     * each flag is true only when its value reads as the string "1", so a missing key gives false.
     * If parsing throws, the partly filled object is still returned.
     */
    public static DownloadConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DownloadConfig xmDownloadConfig = new DownloadConfig();
        try {
            xmDownloadConfig.apkName = jsonObject.optString("apkname");
            xmDownloadConfig.downloadUrl = jsonObject.optString("downloadurl");
            xmDownloadConfig.silentInstall = "1".equals(jsonObject.optString("silentinstall"));
            xmDownloadConfig.isPull = "1".equals(jsonObject.optString("ispull"));
            xmDownloadConfig.isDownloadPrior = "1".equals(jsonObject.optString("isDownLoadPrior"));
            // downloadReps stays null, not empty, when the array is missing or has no entries, so
            // callers of getDownloadReps must handle null.
            JSONArray downloadRep = jsonObject.optJSONArray("downloadrep");
            if (downloadRep != null && downloadRep.length() > 0) {
                xmDownloadConfig.downloadReps = new ArrayList<>();
                for (int i = 0; i < downloadRep.length(); i++) {
                    String rep = downloadRep.optString(i);
                    xmDownloadConfig.downloadReps.add(rep);
                }
            }
            return xmDownloadConfig;
        } catch (Exception e) {

        }
        return xmDownloadConfig;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public List<String> getDownloadReps() {
        return downloadReps;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDownloadPrior() {
        return isDownloadPrior;
    }

    public boolean isPull() {
        return isPull;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
