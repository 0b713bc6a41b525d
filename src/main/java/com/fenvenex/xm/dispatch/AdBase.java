package com.fenvenex.xm.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.fenvenex.xm.AdMaterial2;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.api.AdCallback;
import com.fenvenex.xm.download.AdDispatchManager;
import com.fenvenex.xm.download.AdResult;
import com.fenvenex.xm.player.PlayEvent;
import com.fenvenex.xm.player.PlayProgress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the XM server sends it (a JSON object), with its display fields, its download state
 * and the player reports.
 */
public abstract class AdBase {
    protected final JSONObject json;
    private final List<AdMaterial2> images = new ArrayList<>();
    protected final DownloadConfig downloadConfig;
    private final AdModel frame = new AdModel();
    private PlayProgress lastProgress;
    private AdModel clickInfo;
    private boolean exposed;
    private boolean clicked;
    private long clickTime;
    private int progressStep = -1;
    private boolean installEnabled = true;
    private boolean installed;
    private AdResult result;
    private com.fenvenex.xm.download.AdCallback downloadCallback;
    private AdCallback callback;
    private AdCallback extraCallback;

    public AdBase(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        JSONArray array = this.json.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            if (image != null) {
                images.add(new AdMaterial2(image));
            }
        }
        downloadConfig = DownloadConfig.fromJson(this.json.optJSONObject("download"));
    }

    static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    // ---- display fields

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getDescription() {
        return getDesc();
    }

    /**
     * The ad's icon; the video is getVideoUrl.
     */
    public String getImageUrl() {
        return json.optString("icon");
    }

    public String getIconUrl() {
        return getImageUrl();
    }

    public String getVideoUrl() {
        return json.optString("video");
    }

    public String getAppName() {
        return json.optString("appname");
    }

    public String getButtonText() {
        return json.optString("btntext");
    }

    public String getStyle() {
        return json.optString("style", "1");
    }

    public boolean isDialogStyle() {
        return json.optInt("dialogstyle") == 1;
    }

    public String getLandingUrl() {
        return json.optString("landing");
    }

    public boolean hasLandingPage() {
        return !TextUtils.isEmpty(getLandingUrl());
    }

    /**
     * Milliseconds before the cover's close button shows.
     */
    public long getDuration() {
        return json.optLong("duration");
    }

    /**
     * Milliseconds before the end card's close button shows.
     */
    public long getCloseDelay() {
        return json.optLong("closedelay");
    }

    public String getLabel() {
        return json.optString("label");
    }

    public boolean isDelayedShow() {
        return json.optInt("delayshow") == 1;
    }

    public boolean shouldAnimateButton() {
        return json.optInt("animatebtn") == 1;
    }

    public boolean isFakeCloseEnabled() {
        return json.optInt("fakeclose") == 1;
    }

    public float getScore() {
        return (float) json.optDouble("score", 5);
    }

    public float getRating() {
        return getScore();
    }

    public String getPeopleNum() {
        return json.optString("peoplenum");
    }

    public String getDownloadCount() {
        return getPeopleNum();
    }

    public List<AdMaterial2> getMaterials() {
        return images;
    }

    public List<AdMaterial2> getImageList() {
        return images;
    }

    // ---- click and download

    public String getPackageName() {
        return json.optString("packagename");
    }

    public String getDownloadUrl() {
        return downloadConfig == null ? "" : downloadConfig.getDownloadUrl();
    }

    public boolean isDownloadAd() {
        return downloadConfig != null && downloadConfig.isPull() && !TextUtils.isEmpty(getDownloadUrl());
    }

    public String getPermission() {
        return json.optString("permission");
    }

    public String getOpenUrl() {
        return json.optString("deeplink");
    }

    public boolean canOpenDirectly() {
        return !TextUtils.isEmpty(getOpenUrl());
    }

    public int getCallbackMode() {
        return json.optInt("callbackmode");
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getExtraCallback() {
        return extraCallback;
    }

    /**
     * Exposure is reported once per ad.
     */
    public synchronized boolean shouldReportExposure() {
        if (exposed) {
            return false;
        }
        exposed = true;
        return true;
    }

    /**
     * True when the download reached a new tenth (step = percent / 10).
     */
    public synchronized boolean updateProgressStep(int step) {
        if (step <= progressStep) {
            return false;
        }
        progressStep = step;
        return true;
    }

    /**
     * Whether the app is installed in the foreground (not silently); told to the install
     * interceptor.
     */
    public boolean getInstallInfo() {
        return downloadConfig == null || !downloadConfig.isSilentInstall();
    }

    public void setInstallEnabled(boolean enabled) {
        installEnabled = enabled;
    }

    public boolean isInstallEnabled() {
        return installEnabled;
    }

    public String getToastMessage() {
        String name = TextUtils.isEmpty(getAppName()) ? getTitle() : getAppName();
        return installEnabled ? "开始下载" + name : "已取消安装" + name;
    }

    public void onInstallHandled() {
        progressStep = -1;
    }

    public void stop() {
        AdDispatchManager.getInstance().stopTask(getDownloadUrl());
    }

    public boolean hasDownloadState() {
        return result != null;
    }

    public void clearDownloadState() {
        result = null;
    }

    public void markInstalled() {
        installed = true;
        if (downloadCallback != null) {
            downloadCallback.onInstalled();
        }
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getLocalPath() {
        return AdDispatchManager.getInstance().getDownloadPath(getDownloadUrl());
    }

    public AdResult getResult() {
        return result;
    }

    /**
     * Keeps the download state and shows it on the button listener under both name sets.
     */
    public void setResult(AdResult result) {
        this.result = result;
        com.fenvenex.xm.download.AdCallback cb = downloadCallback;
        if (cb == null || result == null) {
            return;
        }
        int percent = result.getProgress();
        switch (result.getStatus()) {
            case 2:
                cb.onDownloaded();
                cb.onDownloadFinished();
                break;
            case 3:
            case 4:
                cb.onProgress(percent);
                cb.onDownloading(percent);
                break;
            case 5:
                cb.onPaused(percent);
                cb.onDownloadPaused(percent);
                break;
            default:
                cb.onFailed(percent);
                cb.onDownloadFailed(percent);
                break;
        }
    }

    public void resetDownload() {
        result = null;
        if (downloadCallback != null) {
            downloadCallback.onIdle();
        }
    }

    public void setDownloadCallback(com.fenvenex.xm.download.AdCallback callback) {
        downloadCallback = callback;
        if (installed) {
            callback.onInstalled();
        } else if (result != null) {
            setResult(result);
        } else {
            callback.onIdle();
        }
    }

    // ---- player reports

    public PlayProgress getLastProgress() {
        return lastProgress;
    }

    public AdModel getClickInfo() {
        return clickInfo;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void reportShow(int width, int height) {
        frame.setWidth(width);
        frame.setHeight(height);
        AdEventDispatcher.reportExposure(this);
    }

    public void reportClick(AdModel clickInfo) {
        this.clickInfo = clickInfo;
        clickTime = SystemClock.elapsedRealtime();
        AdEventDispatcher.handleAdClick(this, true);
    }

    public void reportComplete(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportTimeout(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportClose(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportSkip(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportStart(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportProgress(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportPause(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportResume(PlayProgress progress) {
        lastProgress = progress;
    }

    public void reportEvent(PlayEvent event) {
        lastProgress = event.progress;
    }
}
