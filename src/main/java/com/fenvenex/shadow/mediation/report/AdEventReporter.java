/*
 * Turns ad lifecycle callbacks into report events. Each public static method reads a
 * NativeAdMaterial and/or its AdLoadParams and adds host device values. It flattens them into one
 * report object (ShowReport, LaunchRequest, FinalPlayReport, FinishRequestReport, TriggerReport or
 * ClickReport), wraps that in a ReportTask and hands it to HostDelegate.executeTask. Every method
 * except reportAdDownload first drops the event when its input is null or isAdBlocked returns
 * true. The same derivations recur across methods: level to a "1"/"2"/"3" display code,
 * playableType to a null/"1"/"0" flag, and image URLs to a JSON array string. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ShadowConstants;
import com.fenvenex.shadow.mediation.api.NativeAdMaterial;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.sdk.LogWriter;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.Image;
import com.fenvenex.shadow.mediation.source.MaterialAd;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.player.WatchStats;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 广告上报事件
 */
public class AdEventReporter {
    /**
     * Only static entry points exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private AdEventReporter() {
    }

    /**
     * Reports one material as a ShowReport. It returns without reporting when ad is null, when the
     * ad has no AdLoadParams, or when isAdBlocked rejects those params. Otherwise every value
     * comes from the material, its load params, its extras map or the host.
     */
    public static void reportAdRequest(NativeAdMaterial ad) {
        if (ad == null) {
            return;
        }
        AdLoadParams loadParams = ad.getSourceInfo();
        if (loadParams == null || isAdBlocked(loadParams) ) {
            return;
        }
        // The device maker string from the host is the first ShowReport constructor argument.
        String brand = HostDelegate.getInstance().getManufacturer();
        String slotId = loadParams != null ? loadParams.tagId : null;
        String sourceId = loadParams != null ? loadParams.appId : null;
        String adposiId = loadParams != null ? loadParams.triggerId : null;
        String positionId = loadParams != null ? loadParams.pageType : null;
        String pageNum = loadParams != null ? loadParams.platform : null;

        String platform = ad.getPlatformName();
        String title = ad.getTitle();
        String desc = loadParams != null ? loadParams.batch : null;
        boolean isDowaload = ad.isDownload();
        String landingPageUrl = ad.getLandingUrl();

        int adShowStyle = ad.getShowStyle();
        String description = ad.getDesc();
        String innerImgUrl = null;
        List<Image> imagesList = ad.getImageList();
        // Image URLs are collected into a JSON array string, e.g. two images with URLs u1 and u2
        // give ["u1","u2"]. A null or empty list leaves innerImgUrl null rather than "[]".
        if (imagesList != null && !imagesList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imagesList.size(); i++) {
                jsonArray.put(imagesList.get(i).getUrl());
            }
            innerImgUrl = jsonArray.toString();
        }

        String iconUrl = ad.getIconUrl();
        String creativeId = ad.getCreativeId();
        String btnText = ad.getButtonText();
        String videoUrl = ad.getVideoUrl();
        String designId = ad.getAppName();
        String appPackageName = ad.getPackageName();
        String dialogStyle = loadParams != null ? loadParams.gameType : "null";
        int style = 0;
        String pageIdx = null;
        String index = null;
        // Extras supply paging and style: "pagenum" goes into pageIdx, "idx" into index, and
        // "dialogstyle" is parsed by the host's parseInt. Without an extras map these stay null,
        // null and 0.
        Map<String, String> ext = ad.getExtras();
        if (ext != null) {
            pageIdx = ext.get("pagenum");
            index = ext.get("idx");
            style = HostDelegate.getInstance().parseInt(ext.get("dialogstyle"));
        }
        String sdkVersion = loadParams != null ? loadParams.isRetreatAd : "null";
        String shareids = null;
        int status = 0;
        // Material id and status exist only on MaterialAd, so other NativeAdMaterial types report
        // null and 0.
        if (ad instanceof MaterialAd) {
            MaterialAd materialAd = (MaterialAd) ad;
            shareids = materialAd.getMaterialId();
            status = materialAd.getStatus();
        }
        int displayType = loadParams != null ? loadParams.level : 4;
        // Collapses level into a display code: 1 gives "1", 2 gives "2", and every other value,
        // e.g. 0 or 5, gives "3".
        String displayTypeStr = "3";
        if (displayType == 1) {
            displayTypeStr = "1";
        } else if (displayType == 2) {
            displayTypeStr = "2";
        }
        String tagId = loadParams.group;
        int sourceId1 = loadParams.adType;
        int isshare = loadParams.isShare;
        int processType = loadParams.processType;
        long endTime = loadParams.showTime;
        // Time between load finish and show, in the unit of those fields, e.g. finishTime 4200 and
        // showTime 5000 give 800.
        long costTime = endTime - loadParams.finishTime;
        AdBase adEntity = ad.getMaterialType2();
        WatchStats watchStats = null;
        String acutalSourceId = "null";
        // The actual source type comes from WatchStats, which is reachable only when the
        // underlying ad is an AdInfo. Otherwise the literal string "null" is reported.
        if (adEntity != null && adEntity instanceof AdInfo) {
            watchStats = ((AdInfo) adEntity).getWatchStats();
            if (watchStats != null) {
                acutalSourceId = watchStats.getSourceType();
            }
        }
        String countdown = null;
        int playableType = loadParams.playableType;
        // Maps playableType to a flag: PLAYABLE_TYPE1 reports no value, PLAYABLE_TYPE2 reports
        // "1", and anything else reports "0".
        if (playableType == ShadowConstants.PLAYABLE_TYPE1) {
            countdown = null;
        } else if (playableType == ShadowConstants.PLAYABLE_TYPE2) {
            countdown = "1";
        } else {
            countdown = "0";
        }
        // Several locals are named for something other than the field they hold, e.g. clickType
        // carries biddingPrice and sdkExtInfo carries platformVer. The field on the right is the
        // real source.
        String sdkposiId = loadParams.did;
        int sdkSource = loadParams.priority;
        String from = loadParams.pid;
        int clickType = loadParams.biddingPrice;
        String playableExtInfo = loadParams.except;
        String sdkExtInfo = loadParams.platformVer;
        // Arguments reach the ShowReport constructor purely by position, so this order has to
        // change together with that constructor's parameter order.
        ShowReport showReport = new ShowReport(brand,
                slotId,
                positionId,
                pageNum,
                pageIdx,
                index,
                platform,
                title,
                desc,
                isDowaload,
                landingPageUrl,
                adShowStyle,
                description,
                innerImgUrl,
                iconUrl,
                creativeId,
                btnText,
                designId,
                videoUrl,
                appPackageName,
                style,
                dialogStyle,
                sdkVersion,
                displayTypeStr,
                shareids,
                sourceId,
                adposiId,
                tagId,
                sourceId1,
                isshare,
                processType,
                endTime,
                costTime,
                acutalSourceId,
                countdown,
                sdkposiId,
                sdkSource,
                from,
                clickType,
                playableExtInfo,
                sdkExtInfo,
                status);
        // Nothing is sent inline. The report is wrapped in a ReportTask and handed to
        // HostDelegate.executeTask.
        ReportTask task = new ReportTask(showReport);
        HostDelegate.getInstance().executeTask(task);
    }

    /**
     * Reports the start of a load from AdLoadParams alone. Null params or a blocked SDK produce no
     * report.
     */
    public static void reportAdLaunch(AdLoadParams loadParams) {
        if (loadParams == null || isAdBlocked(loadParams)) {
            return;
        }
        // The host brand becomes LaunchRequest's requestTag, which is the value its getToken
        // returns.
        String manufacturer = HostDelegate.getInstance().getBrand();
        String slotId = loadParams.tagId;
        String sourceId = loadParams.appId;
        String positionId = loadParams.pageType;
        int adCount = loadParams.adCount;
        String pageNum = loadParams.platform;
        String justtest = loadParams.batch;
        int priority = loadParams.priority;
        String dialogStyle = loadParams.gameType;
        String posiShowing = loadParams.did;
        String from = loadParams.pid;
        String adposiId = loadParams.triggerId;
        // clickType holds adType, and further down clickTimeWindow holds biddingPrice.
        // LaunchRequest stores them under the adtype and biddingprice keys.
        int clickType = loadParams.adType;
        int displayType = loadParams.level;
        String displayTypeStr = "3";
        if (displayType == 1) {
            displayTypeStr = "1";
        } else if (displayType == 2) {
            displayTypeStr = "2";
        }
        String tagId = loadParams.group;
        long startTime = loadParams.startTime;
        int clickTimeWindow = loadParams.biddingPrice;
        String extInfo = loadParams.except;
        String sdkExtInfo = loadParams.platformVer;
        // Positional mapping: displayTypeStr fills the level slot, and except and isRetreatAd are
        // normalised to "1" or "0" inside LaunchRequest.
        LaunchRequest request = new LaunchRequest(manufacturer,
                slotId,
                positionId,
                adCount,
                pageNum,
                justtest,
                priority,
                dialogStyle,
                loadParams.isRetreatAd,
                posiShowing,
                from,
                sourceId,
                adposiId,
                displayTypeStr,
                tagId,
                clickType,
                startTime,
                clickTimeWindow,
                extInfo,
                sdkExtInfo);
        ReportTask task = new ReportTask(request);
        HostDelegate.getInstance().executeTask(task);
    }

    /**
     * Reports a shown material as a FinalPlayReport, with the same null and isAdBlocked early
     * returns as reportAdRequest.
     */
    public static void reportAdShow(NativeAdMaterial ad) {
        if (ad == null) {
            return;
        }
        AdLoadParams loadParams = ad.getSourceInfo();
        if (loadParams == null || isAdBlocked(loadParams) ) {
            return;
        }
        // The host's screen size fills the first argument slot.
        String screenSize = HostDelegate.getInstance().getScreenSize();
        String landingPageUrl = ad.getLandingUrl();
        String title = ad.getTitle();
        String platform = ad.getPlatformName();
        String posiIdShowing = loadParams.did;
        String designId = ad.getAppName();
        String adposiId = loadParams.triggerId;
        String desc = loadParams.batch;
        String description = ad.getDesc();
        String appPackageName = ad.getPackageName();
        String btnText = ad.getButtonText();
        String dialogStyle = loadParams.gameType;
        String iconUrl = ad.getIconUrl();
        String index = null;
        String pageNum = null;
        int style = 0;
        // Unlike reportAdRequest, the extras' "pagenum" lands in pageNum here, while pageIdx is
        // taken from loadParams.platform below.
        Map<String, String> ext = ad.getExtras();
        if (ext != null) {
            pageNum = ext.get("pagenum");
            index = ext.get("idx");
            style = HostDelegate.getInstance().parseInt(ext.get("dialogstyle"));
        }
        int adShowStyle = ad.getShowStyle();
        List<Image> imagesList = ad.getImageList();
        String inneImages = null;
        if (imagesList != null && !imagesList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imagesList.size(); i++) {
                jsonArray.put(imagesList.get(i).getUrl());
            }
            inneImages = jsonArray.toString();
        }
        boolean isDownload = ad.isDownload();
        String pageIdx = loadParams.platform;
        int playableType = loadParams.playableType;
        String playableStatus = null;
        if (playableType == ShadowConstants.PLAYABLE_TYPE1) {
            playableStatus = null;
        } else if (playableType == ShadowConstants.PLAYABLE_TYPE2) {
            playableStatus = "1";
        } else {
            playableStatus = "0";
        }
        String videoUrl = ad.getVideoUrl();
        // sdkposiId holds pageType, sdkAdId holds tagId, and shareids holds the creative id rather
        // than a material id.
        String sdkposiId = loadParams.pageType;
        String from = loadParams.pid;
        AdBase adModel = ad.getMaterialType2();
        String acutalSourceId = "null";
        WatchStats watchStats = null;
        if (adModel != null && adModel instanceof AdInfo) {
            watchStats = ((AdInfo) adModel).getWatchStats();
            if (watchStats != null) {
                acutalSourceId = watchStats.getSourceType();
            }
        }
        int sdkSource = loadParams.priority;
        String sdkAdId = loadParams.tagId;
        String shareids = ad.getCreativeId();
        int displayType = loadParams.level;
        String displayTypeStr = "3";
        if (displayType == 1) {
            displayTypeStr = "1";
        } else if (displayType == 2) {
            displayTypeStr = "2";
        }
        String tagId = loadParams.group;
        String sourceId = loadParams.appId;
        int sourceId1 = loadParams.adType;
        // Whether the material came from cache is sent as "1" or "0".
        String isCache = ad.isFromCache() ? "1" : "0";
        String buildTime = null;
        // Build time is measured only for adType 2, as now minus showTime formatted by the host.
        // For example, now 12000 and showTime 9500 give formatDuration(2500). Other ad types send
        // null.
        if (sourceId1 == 2) {
            long playTime = System.currentTimeMillis();
            long loadStart = loadParams.showTime;
            long consumedTime = playTime - loadStart;
            buildTime = HostDelegate.getInstance().formatDuration(consumedTime);
        }
        String viewpoint = null;
        String duration = null;
        // Click count and watched time exist only when WatchStats was found above; otherwise both
        // stay null.
        if (watchStats != null) {
            viewpoint = HostDelegate.getInstance().formatInt(watchStats.clickCount);
            duration = HostDelegate.getInstance().formatDuration(watchStats.watchedMillis);
        }
        // Here sdkExtInfo carries except, not platformVer as in the other reports.
        String sdkExtInfo = loadParams.except;
        FinalPlayReport finalPlayReport = new FinalPlayReport(screenSize,
                landingPageUrl,
                title,
                platform,
                posiIdShowing,
                designId,
                sourceId,
                adposiId,
                desc,
                description,
                appPackageName,
                btnText,
                dialogStyle,
                iconUrl,
                index,
                adShowStyle,
                inneImages,
                isDownload,
                playableStatus,
                loadParams.isRetreatAd,
                videoUrl,
                pageNum,
                sdkposiId,
                from,
                pageIdx,
                acutalSourceId,
                style,
                sdkSource,
                sdkAdId,
                shareids,
                displayTypeStr,
                tagId,
                sourceId1,
                isCache,
                buildTime,
                viewpoint,
                duration,
                sdkExtInfo);
        ReportTask task = new ReportTask(finalPlayReport);
        HostDelegate.getInstance().executeTask(task);
    }

    /**
     * Reports the outcome of a load batch as a FinishRequestReport. adList may be null or empty;
     * only null loadParams or a blocked SDK stop the report.
     */
    public static void reportAdBatch(AdLoadParams loadParams, List<?> adList) {
        if (loadParams == null || isAdBlocked(loadParams) ) {
            return;
        }
        // These literal "null" strings are sent when there are no ads to summarise.
        String adType = "null";
        String calltoaction = "null";
        String adtitle = "null";
        String originalicon = "null";
        if (adList != null && !adList.isEmpty()) {
            StringBuilder sbadType = new StringBuilder();
            StringBuilder sbcalltoaction = new StringBuilder();
            StringBuilder sbadtitle = new StringBuilder();
            StringBuilder sboriginalicon = new StringBuilder();

            for (Object object : adList) {
                // Each element is cast to MaterialAd, so the list may hold only MaterialAd
                // instances; any other element throws ClassCastException.
                MaterialAd ad = (MaterialAd) object;
                sbadType.append(ad.getPlatformName());
                sbadType.append(",");
                sbadtitle.append(ad.getTitle());
                sbadtitle.append(",");
                // The icon builder collects landing URLs and the call-to-action builder collects
                // app names.
                sboriginalicon.append(ad.getLandingUrl());
                sboriginalicon.append(",");
                sbcalltoaction.append(ad.getAppName());
                sbcalltoaction.append(",");
            }

            // Every append is followed by a comma, so only the final comma is cut: platforms a and
            // b build "a,b," and report "a,b". A null value is appended as the text "null" by
            // StringBuilder.
            String temp = sbadType.toString();
            if (temp.length() > 0 && temp.contains(",")) {
                adType = temp.substring(0, temp.lastIndexOf(","));
            }
            temp = sbadtitle.toString();
            if (temp.length() > 0 && temp.contains(",")) {
                adtitle = temp.substring(0, temp.lastIndexOf(","));
            }
            temp = sboriginalicon.toString();
            if (temp.length() > 0 && temp.contains(",")) {
                originalicon = temp.substring(0, temp.lastIndexOf(","));
            }
            temp = sbcalltoaction.toString();
            if (temp.length() > 0 && temp.contains(",")) {
                calltoaction = temp.substring(0, temp.lastIndexOf(","));
            }
        }

        String phoneType = HostDelegate.getInstance().getOsVersion();
        String slotId = loadParams.tagId;
        String positionId = loadParams.pageType;
        int adCount = loadParams.adCount;
        String pageNum = loadParams.platform;
        String justtest = loadParams.batch;
        // sourceId1 carries resultCode, while isshare carries adType and processType carries
        // biddingPrice below.
        int sourceId1 = loadParams.resultCode;
        // Load duration, e.g. startTime 1000 and finishTime 1350 give 350. The raw finishTime is
        // also passed further down.
        long loadTime = loadParams.finishTime - loadParams.startTime;
        long startTime = loadParams.startTime;
        int posiPrice = loadParams.positionPrice;
        String sceneId = loadParams.sceneId;
        String dialogStyle = loadParams.gameType;
        String posiShowing = loadParams.did;
        String from = loadParams.pid;
        String adposiId = loadParams.triggerId;
        int isshare = loadParams.adType;
        String sdkType = loadParams.sdkType;
        String sdkAdId = loadParams.appId;
        int processType = loadParams.biddingPrice;
        String uuid = loadParams.uuid;
        int priority = loadParams.priority;
        String extInfo = loadParams.except;
        String sdkExtInfo = loadParams.platformVer;
        FinishRequestReport circleRequestReport = new FinishRequestReport(phoneType,
                slotId,
                positionId,
                adCount,
                pageNum,
                sourceId1,
                loadTime,
                justtest,
                startTime,
                posiPrice,
                sceneId,
                dialogStyle,
                loadParams.isRetreatAd,
                posiShowing,
                from,
                sdkType,
                sdkAdId,
                adposiId,
                adType,
                adtitle,
                originalicon,
                calltoaction,
                isshare,
                loadParams.finishTime,
                uuid,
                priority,
                processType,
                extInfo,
                sdkExtInfo);
        ReportTask task = new ReportTask(circleRequestReport);
        HostDelegate.getInstance().executeTask(task);
    }

    /**
     * Treats null params as blocked. Otherwise the answer is whatever the statistics manager's
     * isSdkAllowed returns for slotId, sdkId, adType and platform, and every caller returns early
     * on true.
     */
    private static boolean isAdBlocked(AdLoadParams loadParams) {
        if (loadParams == null) {
            return true;
        }
        LogWriter sdkFilter = MediationCore.getInstance().getStatisticsManager();
        // 过滤器返回true时，该sdk的事件不上报
        return sdkFilter.isSdkAllowed(loadParams.slotId, loadParams.sdkId, loadParams.adType, loadParams.platform);
    }

    /**
     * Reports a trigger event from load params alone. loadParams must not be null, and since
     * isAdBlocked is not consulted, every call produces a report.
     */
    public static void reportAdDownload(AdLoadParams loadParams) {
        // The host's time zone string is sent in the downloadTime slot.
        String downloadTime = HostDelegate.getInstance().getTimeZone();
        String slotId = loadParams.triggerId;
        String positionId = loadParams.pageType;
        int sdkSource = loadParams.adType;
        String extInfo = loadParams.except;
        TriggerReport triggerReport = new TriggerReport(downloadTime, positionId, sdkSource, slotId, extInfo);
        ReportTask task = new ReportTask(triggerReport);
        HostDelegate.getInstance().executeTask(task);
    }

    /**
     * Builds a ClickReport from the material, with the same null and isAdBlocked early returns as
     * reportAdRequest.
     */
    public static void reportAdImpression(NativeAdMaterial ad) {
        if (ad == null) {
            return;
        }
        AdLoadParams loadParams = ad.getSourceInfo();
        if (loadParams == null || isAdBlocked(loadParams) ) {
            return;
        }
        // The host language fills the first slot, named phoneName.
        String phoneName = HostDelegate.getInstance().getLanguage();
        String slotId = loadParams != null ? loadParams.tagId : null;
        String sourceId = loadParams != null ? loadParams.appId : null;
        String adposiId = loadParams != null ? loadParams.triggerId : null;
        String positionId = loadParams != null ? loadParams.pageType : null;
        String pageNum = loadParams != null ? loadParams.platform : null;

        String platform = ad.getPlatformName();
        String title = ad.getTitle();
        ad.getScheme();
        // adShowStyle comes from getRenderType while renderType comes from getShowStyle, and both
        // are passed in that order below.
        int adShowStyle = ad.getRenderType();

        String secicon = loadParams != null ? loadParams.batch : null;
        boolean isDowaload = ad.isDownload();
        String landingPageUrl = ad.getLandingUrl();

        int renderType = ad.getShowStyle();
        String description = ad.getDesc();
        String innerImgUrl = null;
        List<Image> imagesList = ad.getImageList();
        if (imagesList != null && !imagesList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imagesList.size(); i++) {
                jsonArray.put(imagesList.get(i).getUrl());
            }
            innerImgUrl = jsonArray.toString();
        }

        String iconUrl = ad.getIconUrl();
        String creativeId = ad.getCreativeId();
        String btnText = ad.getButtonText();
        String videoUrl = ad.getVideoUrl();
        String designId = ad.getAppName();
        String appPackageName = ad.getPackageName();
        String dialogStyle = loadParams != null ? loadParams.gameType : "null";
        int style = 0;
        String pageIdx = null;
        String index = null;
        Map<String, String> ext = ad.getExtras();
        if (ext != null) {
            pageIdx = ext.get("pagenum");
            index = ext.get("idx");
            style = HostDelegate.getInstance().parseInt(ext.get("dialogstyle"));
        }
        String sdkVersion = loadParams != null ? loadParams.isRetreatAd : "null";
        String shareids = null;
        int width = 0;
        int height = 0;
        int status = 0;
        if (ad instanceof MaterialAd) {
            MaterialAd materialAd = (MaterialAd) ad;
            shareids = materialAd.getMaterialId();

            // Width and height come from the MaterialAd's AdModel, which must be non-null here.
            // For other material types both stay 0.
            AdModel adModel = materialAd.getAdInfo();
            width = adModel.getWidth();
            height = adModel.getHeight();
            status = materialAd.getStatus();
        }
        String tagId = loadParams.group;
        int displayType = loadParams.level;
        String displayTypeStr = "3";
        if (displayType == 1) {
            displayTypeStr = "1";
        } else if (displayType == 2) {
            displayTypeStr = "2";
        }
        int sdkType = loadParams.adType;
        String acutalSourceId = "null";
        WatchStats watchStats = null;
        AdBase adEntity = ad.getMaterialType2();
        if (adEntity != null && adEntity instanceof AdInfo) {
            watchStats = ((AdInfo) adEntity).getWatchStats();
            if (watchStats != null) {
                acutalSourceId = watchStats.getSourceType();
            }
        }
        String viewpoint = null;
        String duration = null;
        if (watchStats != null) {
            viewpoint = HostDelegate.getInstance().formatInt(watchStats.clickCount);
            duration = HostDelegate.getInstance().formatDuration(watchStats.watchedMillis);
        }
        int playableType = loadParams.playableType;
        String playableStatus = null;
        if (playableType == ShadowConstants.PLAYABLE_TYPE1) {
            playableStatus = null;
        } else if (playableType == ShadowConstants.PLAYABLE_TYPE2) {
            playableStatus = "1";
        } else {
            playableStatus = "0";
        }
        // consumedTime is the time since show, e.g. clickTime 20000 and showTime 18000 give 2000.
        // It is passed twice as a raw value. For adType 2 only, it is also passed as a formatted
        // string; other types send null there.
        long clickTime = System.currentTimeMillis();
        long loadStart = loadParams.showTime;
        long consumedTime = clickTime - loadStart;
        String clickConsumedTime = sdkType == 2 ? HostDelegate.getInstance().formatDuration(consumedTime) : null;
        String posiIdShowing = loadParams.did;
        String from = loadParams.pid;
        int clickTimeWindow = loadParams.biddingPrice;
        String sdkExtInfo = loadParams.except;
        String playAbleExtInfo = loadParams.platformVer;
        // ClickReport takes its arguments by position, so the two consumedTime slots and the
        // width/height pair have to keep their places.
        ClickReport adClickReport = new ClickReport(phoneName,
                slotId,
                positionId,
                pageNum,
                pageIdx,
                index,
                platform,
                title,
                adShowStyle,
                secicon,
                isDowaload,
                landingPageUrl,
                renderType,
                description,
                innerImgUrl,
                iconUrl,
                creativeId,
                btnText,
                designId,
                videoUrl,
                appPackageName,
                style,
                dialogStyle,
                sdkVersion,
                shareids,
                sourceId,
                adposiId,
                displayTypeStr,
                tagId,
                sdkType,
                acutalSourceId,
                playableStatus,
                clickTime,
                consumedTime,
                consumedTime,
                width,
                height,
                clickConsumedTime,
                posiIdShowing,
                from,
                viewpoint,
                duration,
                clickTimeWindow,
                sdkExtInfo,
                playAbleExtInfo,
                status);
        ReportTask task = new ReportTask(adClickReport);
        HostDelegate.getInstance().executeTask(task);
    }
}
