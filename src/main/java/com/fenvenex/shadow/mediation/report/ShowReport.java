/*
 * Builds the parameter map for an ad impression event named sdk_show_report. The constructor
 * records the ad's content and layout, queue and bidding fields, slot size, exposure timing and
 * playback fields. It also adds channel and location fields from the host HttpClient. Ints,
 * durations and the queue flag are formatted with HostDelegate helpers, and every value passes
 * through putParam, which stores what HostDelegate.getProperty returns for it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示事件
 */
public class ShowReport implements ReportEvent {
    private Map<String, String> params;
    private String token;


    /**
     * The mapping is positional: totalBudget feeds except, totalDepth platformver, userGroup
     * group, intValue priority and projId pid. exposureTime feeds showts and loadTime showdelay.
     */
    public ShowReport(String token, String thirdPartyId, String pageType, String platform,
                      String pageNum, String index, String imageUrl, String title,
                      String batch, boolean isFromQueue, String adId,
                      int imageMode, String desc, String appIcon, String coverUrl,
                      String videoUrl, String cardUrl, String appName,
                      String packageName, String downloadUrl, int styleType, String gameTxt,
                      String isJumpAd, String queueName, String confidence, String bidId, String adCode, String userGroup,
                      int adSource, int width, int height,
                      long exposureTime, long loadTime, String playerType,
                      String isPlayable, String did, int intValue, String projId, int biddingPrice, String totalBudget, String totalDepth, int secPirce) {
        this.token = token;
        params = new HashMap<>();
        putParam("pagetype", pageType);
        putParam("platform", platform);
        putParam("pagenum", pageNum);
        putParam("idx", index);
        putParam("adurl", imageUrl);
        putParam("adtitle", title);
        // path is always the literal "null" in a show report.
        putParam("path", "null");
        //批次
        putParam("batch", batch);
        //是否来自队列
        putParam("isfromqueue", HostDelegate.getInstance().formatBoolean(isFromQueue));
        //广告id
        putParam("ad_id", adId);
        //图片样式
        putParam("image_mode", HostDelegate.getInstance().formatInt(imageMode));
        //文字描述
        putParam("description", desc);
        // appIcon goes to imageurl and coverUrl goes to iconurl, the same crossing as in the click
        // report.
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
        putParam("except", "1".equals(totalBudget) ? "1" : "0");
        putParam("gametype", gameTxt);
        // isretreatad is "1" only when isJumpAd is exactly "1", and otherwise "0".
        putParam("isretreatad", "1".equals(isJumpAd) ? "1" : "0");
        //下面是默认参数
        HttpClient client = HostDelegate.getInstance().getHttpClient();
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
        // tagid is the thirdPartyId argument.
        putParam("tagid", thirdPartyId);
        //城市
        putParam("city", client.getCity());
        //省
        putParam("province", client.getProvince());
        //国家code
        putParam("country", client.getCountry());
        // level comes from queueName and ecpmlevel from confidence.
        putParam("level", queueName);
        putParam("ecpmlevel", confidence);

        putParam("appid", bidId);
        putParam("triggerid", adCode);
        putParam("group", userGroup);
        putParam("adtype", HostDelegate.getInstance().formatInt(adSource));
        //广告位宽
        putParam("slotwidth", HostDelegate.getInstance().formatInt(width));
        //广告位高
        putParam("slotheight", HostDelegate.getInstance().formatInt(height));
        // Both times go through formatDuration: showts from exposureTime and showdelay from
        // loadTime.
        putParam("showts", HostDelegate.getInstance().formatDuration(exposureTime));
        putParam("showdelay", HostDelegate.getInstance().formatDuration(loadTime));
        //播放器类型
        putParam("playertype", playerType);
        //能否播放
        putParam("ispalyable", isPlayable);
        putParam("did", did);
        // intValue is sent as priority.
        putParam("priority", HostDelegate.getInstance().formatInt(intValue));
        putParam("pid", projId);
        //竞价价格
        putParam("biddingprice", HostDelegate.getInstance().formatInt(biddingPrice));
        //OS系统版本
        putParam("platformver", totalDepth);
        // A secPirce of 0 becomes the literal "null". Any other value, for example 80, becomes
        // formatInt(80).
        putParam("secondprice", secPirce != 0 ? HostDelegate.getInstance().formatInt(secPirce) : "null");
    }

    @Override
    public void putParam(String name, String key) {
        String value = HostDelegate.getInstance().getProperty(key);
        params.put(name, value);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the same map this event fills, so changes by a caller reach the report.
        return params;
    }

    @Override
    public String getEventName() {
        return "sdk_show_report";
    }
}
