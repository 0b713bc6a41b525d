/*
 * Builds the parameter map for an ad click event named sdk_click_report. The constructor takes the
 * click's ad, layout, timing and pricing values. It turns ints, booleans and durations into
 * strings with HostDelegate's format helpers, then adds channel and location fields read from the
 * host HttpClient. Every value goes through putParam, which passes it to HostDelegate.getProperty
 * and stores the result under the report field name. ReportTask later reads the map and the token
 * through getParams and getToken.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击事件
 */
public class ClickReport implements ReportEvent {

    /**
     * Maps report field names to stored strings. It is filled only in the constructor, and
     * getParams returns this same map object.
     */
    private Map<String, String> params;
    /**
     * ReportTask checks this token with HostDelegate.hasPermission before it sends anything for
     * this event.
     */
    private String token;

    /**
     * All arguments are positional and many neighbours share the String type, so a swapped
     * argument still compiles and lands in the wrong report field.
     */
    public ClickReport(String token, String thirdPartyId, String pageType, String platform,
                       String pageNum, String index, String imageUrl, String title,
                       int clickCount, String batch, boolean isFromQueue, String adId,
                       int imageMode, String desc, String appIcon, String coverUrl,
                       String videoUrl, String cardUrl, String appName,
                       String packageName, String downloadUrl, int styleType, String gameTxt,
                       String isJumpAd, String confidence, String bidId,
                       String adCode, String queueName, String group, int adSource, String playerType,
                       String isPlayable, long responseTime, long loadEndTime,
                       long loadDuration, int downX, int downY,
                       String playTime, String did, String pid, String cacheCount, String cacheDuration,
                       int biddingPrice, String userGroup, String totalBudget, int secPirce) {
        this.token = token;
        params = new HashMap<>();

        putParam("pagetype", pageType);
        putParam("platform", platform);
        putParam("pagenum", pageNum);
        putParam("idx", index);
        putParam("adurl", imageUrl);
        putParam("adtitle", title);
        // In a click report, path is always the literal "null", but it still passes through
        // putParam like every other value.
        putParam("path", "null");
        //用户点击的总次数
        putParam("clickcount", HostDelegate.getInstance().formatInt(clickCount));
        //批次
        putParam("batch", batch);
        //是否来自队列
        putParam("isfromqueue", HostDelegate.getInstance().formatBoolean(isFromQueue));
        //广告ID
        putParam("ad_id", adId);
        //图片样式
        putParam("image_mode", HostDelegate.getInstance().formatInt(imageMode));
        //文字描述
        putParam("description", desc);
        // appIcon goes to imageurl and coverUrl goes to iconurl. The field names, not the
        // parameter names, decide where each value ends up.
        putParam("imageurl", appIcon);
        putParam("iconurl", coverUrl);
        //视频地址
        putParam("videourl", videoUrl);
        //结尾卡地址
        putParam("endcardurl", cardUrl);
        //应用名称
        putParam("app_name", appName);
        //包名
        putParam("package_name", packageName);
        //下载链接
        putParam("download_url", downloadUrl);
        //广告样式
        putParam("style_type", HostDelegate.getInstance().formatInt(styleType));
        //广告是否排除
        putParam("except", "1".equals(userGroup) ? "1" : "0");
        putParam("gametype", gameTxt);
        // Only the exact string "1" gives "1". null, an empty string or any other value gives "0",
        // so putParam here always receives one of two strings.
        putParam("isretreatad", "1".equals(isJumpAd) ? "1" : "0");
        //下面是默认参数
        HttpClient client = HostDelegate.getInstance().getHttpClient();
        // The client is fetched once, and every channel and location field below is read from that
        // same instance.
        putParam("srcplat", client.getSrcPlat());
        putParam("srcqid", client.getSrcQid());
        putParam("position", client.getPosition());
        //国家名
        putParam("countryname", client.getCountryName());
        //省名
        putParam("provincename", client.getProvinceName());
        //城市名
        putParam("cityname", client.getCityName());
        putParam("positionname", client.getPositionName());
        // tagid comes from the thirdPartyId argument, not from the client.
        putParam("tagid", thirdPartyId);
        //城市
        putParam("city", client.getCity());
        //省
        putParam("province", client.getProvince());
        //国家code
        putParam("country", client.getCountry());
        putParam("ecpmlevel", confidence);

        putParam("appid", bidId);
        putParam("triggerid", adCode);
        putParam("level", queueName);
        putParam("group", group);
        putParam("adtype", HostDelegate.getInstance().formatInt(adSource));
        //播放器类型
        putParam("playertype", playerType);
        //能否播放
        putParam("ispalyable", isPlayable);
        // responseTime becomes clickts and loadEndTime becomes clicktime, both through
        // formatDuration.
        putParam("clickts", HostDelegate.getInstance().formatDuration(responseTime));
        putParam("clicktime", HostDelegate.getInstance().formatDuration(loadEndTime));
        //可见的耗时
        putParam("viewtime", HostDelegate.getInstance().formatDuration(loadDuration));
        //点击时的X
        putParam("down_x", HostDelegate.getInstance().formatInt(downX));
        //点击时的Y
        putParam("down_y", HostDelegate.getInstance().formatInt(downY));
        //当前播放时长
        putParam("playtime", playTime);
        //设备ID
        putParam("did", did);
        putParam("pid", pid);
        //卡顿次数
        putParam("buffernum", cacheCount);
        //卡顿耗时
        putParam("buffertime", cacheDuration);
        //竞价价格
        putParam("biddingprice", HostDelegate.getInstance().formatInt(biddingPrice));
        //OS系统版本
        putParam("platformver", totalBudget);
        // A secPirce of 0 is sent as the literal "null" instead of being formatted. For example, 0
        // gives "null" while 150 gives formatInt(150).
        putParam("secondprice", secPirce != 0 ? HostDelegate.getInstance().formatInt(secPirce) : "null");

    }

    @Override
    public void putParam(String name, String key) {
        // The incoming value is the lookup argument. The field name receives whatever getProperty
        // returns for it, so the map holds those results rather than the raw arguments.
        String value = HostDelegate.getInstance().getProperty(key);
        params.put(name, value);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Map<String, String> getParams() {
        // A caller that changes this map changes what this event will report.
        return params;
    }

    @Override
    public String getEventName() {
        // ReportTask also uses this name as its task name.
        return "sdk_click_report";
    }
}
