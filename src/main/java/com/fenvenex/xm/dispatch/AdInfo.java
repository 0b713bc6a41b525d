package com.fenvenex.xm.dispatch;

import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.player.PlayProgress;
import com.fenvenex.xm.player.WatchStats;
import com.fenvenex.xm.report.EventReporter;
import com.fenvenex.xm.report.UnexposedReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An ad of the XM DSP. Besides AdBase it carries the request it answered (reqId, source and the
 * slot's AdConfig), the advertiser's event URLs ("1000".."3004"), the unexposed URLs, the click
 * rule and the watch statistics of its video.
 */
public class AdInfo extends AdBase {
    private final long loadTime;
    private final Map<String, List<String>> eventUrls = new HashMap<>();
    private final ShowRule showRule;
    private final AdConfig adConfig;
    private boolean clickHandled;
    private WatchStats watchStats;

    public AdInfo(JSONObject json, AdConfig adConfig) {
        super(json);
        this.adConfig = adConfig;
        loadTime = System.currentTimeMillis();
        JSONObject events = this.json.optJSONObject("events");
        if (events != null) {
            Iterator<String> keys = events.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                eventUrls.put(key, toList(events.optJSONArray(key)));
            }
        }
        showRule = ShowRule.fromJson(this.json.optJSONObject("showrule"));
    }

    /**
     * An ad is valid for its "expire" seconds (30 minutes by default) after it was loaded.
     */
    public boolean isValid() {
        return System.currentTimeMillis() - loadTime < json.optLong("expire", 1800) * 1000;
    }

    public String getAdId() {
        return json.optString("adid");
    }

    public String getReqId() {
        return json.optString("reqid");
    }

    public String getSource() {
        return json.optString("source");
    }

    public String getTrackingUrl() {
        return json.optString("tracking");
    }

    public String getWebCallbackParams() {
        return json.optString("webcallback");
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isClickEnabled() {
        return json.optInt("clickrule") == 1;
    }

    /**
     * True once the automatic click has been tried, so ClickHandler tries it only once.
     */
    public synchronized boolean isClickHandled() {
        boolean handled = clickHandled;
        clickHandled = true;
        return handled;
    }

    public ShowRule getShowRule() {
        return showRule;
    }

    public boolean isDownloadSilent() {
        return downloadConfig != null && downloadConfig.isSilentInstall();
    }

    public boolean isSilentPackageExist() {
        return isInstalled();
    }

    public List<String> getUnexposedUrls() {
        JSONArray urls = json.optJSONArray("unexposed");
        return toList(urls);
    }

    public Map<String, List<String>> getEventUrls() {
        return eventUrls;
    }

    public void setWatchStats(WatchStats watchStats) {
        this.watchStats = watchStats;
    }

    public WatchStats getWatchStats() {
        return watchStats;
    }

    /**
     * A shown ad's unexposed URLs are dropped, so they are not reported at the next start.
     */
    @Override
    public void reportShow(int width, int height) {
        super.reportShow(width, height);
        EventReporter.reportExposure(this);
        UnexposedReportManager.handleUnexposed(false, false, getAdId());
    }

    @Override
    public void reportClick(AdModel clickInfo) {
        EventReporter.reportClick(this);
        super.reportClick(clickInfo);
    }

    @Override
    public void reportSkip(PlayProgress progress) {
        super.reportSkip(progress);
        EventReporter.reportSkip(this);
    }

    @Override
    public void reportClose(PlayProgress progress) {
        super.reportClose(progress);
        EventReporter.reportClose(this);
    }

    /**
     * The slot an ad was requested for.
     */
    public static class AdConfig {
        private final String pageType;
        private final String appId;
        private final String tagId;

        public AdConfig(String pageType, String appId, String tagId) {
            this.pageType = pageType;
            this.appId = appId;
            this.tagId = tagId;
        }

        public String getPageType() {
            return pageType;
        }

        public String getAppId() {
            return appId;
        }

        public String getTagId() {
            return tagId;
        }
    }
}
