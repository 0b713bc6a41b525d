package cn.m4399.operate.upgrade;

import org.json.JSONObject;

import java.io.File;

import cn.m4399.operate.FileUtils;
import cn.m4399.operate.GameUpgradeInfo;

/**
 * A new version from the upgrade server, with where its download goes. Code 0 means a new version
 * exists; other codes say why not.
 */
public class UpgradeInfo implements GameUpgradeInfo {
    private int code;
    private String message = "";
    String versionName = "";
    int versionCode;
    String description = "";
    private String apkUrl = "";
    private String apkChecksum = "";
    private String patchUrl = "";
    private String patchChecksum = "";
    private String sourceApk = "";
    private String saveDir = "";
    private boolean downloaded;
    private boolean merged;

    public UpgradeInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public UpgradeInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersionName() {
        return versionName;
    }

    void parse(JSONObject json, String sourceApk, String saveDir) {
        versionName = json.optString("version_name");
        versionCode = json.optInt("version_code");
        description = json.optString("description");
        apkUrl = json.optString("apk_url");
        apkChecksum = json.optString("apk_md5");
        patchUrl = json.optString("patch_url");
        patchChecksum = json.optString("patch_md5");
        this.sourceApk = sourceApk;
        this.saveDir = saveDir;
    }

    public boolean isPatch() {
        return !merged && !patchUrl.isEmpty();
    }

    public boolean isApkReady() {
        return !isPatch() && downloaded && FileUtils.exists(downloadPath());
    }

    public boolean isPatchReady() {
        return isPatch() && downloaded && FileUtils.exists(downloadPath());
    }

    /**
     * Where the patch or the apk is saved; a merged patch leaves the apk beside it.
     */
    public String downloadPath() {
        String name = "upgrade-" + versionCode + ".apk";
        return saveDir + File.separator + (isPatch() ? name + ".patch" : name);
    }

    public String sourceApkPath() {
        return sourceApk;
    }

    public String patchUrl() {
        return patchUrl;
    }

    public String apkUrl() {
        return apkUrl;
    }

    public String patchChecksum() {
        return patchChecksum;
    }

    public String apkChecksum() {
        return apkChecksum;
    }

    public void markMerged() {
        merged = true;
        downloaded = true;
    }

    public void markDownloaded() {
        downloaded = true;
    }
}
