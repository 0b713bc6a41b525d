/*
 * Builds the parameter map for a final playback event named sdk_final_play. The constructor stores
 * ad content, layout, queue and playback fields, then adds channel and location fields from the
 * host HttpClient. Ints and the queue flag are formatted with HostDelegate helpers, and two string
 * flags are reduced to "0" or "1". Every value passes through putParam, which stores what
 * HostDelegate.getProperty returns for it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 最终的数据
 */
public class FinalPlayReport implements ReportEvent {
    private Map<String, String> params;
    private String token;

    /**
     * The mapping is positional: projId feeds pid, slotId platform, intValue priority, totalDepth
     * except and userGroup group. videoFinished feeds videocompleted, videoLength playtime,
     * refreshCount buffernum and totalBudget buffertime.
     */
    public FinalPlayReport(String token, String adId, String title, String imageUrl,
                           String did, String appName, String bidId, String adCode,
                           String batch, String desc, String downloadUrl, String cardUrl, String gameTxt,
                           String appIcon, String index, int imageMode, String coverUrl,
                           boolean isFromQueue, String isPlayable, String isJumpAd, String packageName,
                           String pageNum, String pageType, String projId, String slotId,
                           String playerType, int intValue, int styleType, String thirdPartyId,
                           String videoUrl, String queueName, String userGroup,
                           int adSource, String videoFinished, String videoLength, String refreshCount,
                           String totalBudget, String totalDepth) {
        this.token = token;
        params = new HashMap<>();
        //广告id
        putParam("ad_id", adId);
        //文案
        putParam("adtitle", title);
        //连接
        putParam("adurl", imageUrl);
        putParam("did", did);
        //应用名
        putParam("app_name", appName);
        putParam("appid", bidId);
        putParam("triggerid", adCode);
        putParam("batch", batch);
        putParam("description", desc);
        putParam("download_url", downloadUrl);
        putParam("endcardurl", cardUrl);
        // except is derived from totalDepth. Only the exact string "1" gives "1", and anything
        // else, including null, gives "0".
        putParam("except", "1".equals(totalDepth) ? "1" : "0");
        putParam("gametype", gameTxt);
        // appIcon fills iconurl while coverUrl fills imageurl, so the two image fields depend on
        // argument order.
        putParam("iconurl", appIcon);
        putParam("idx", index);
        //布局
        putParam("image_mode", HostDelegate.getInstance().formatInt(imageMode));
        putParam("imageurl", coverUrl);
        // 是从 排队过来的
        putParam("isfromqueue", HostDelegate.getInstance().formatBoolean(isFromQueue));
        putParam("ispalyable", isPlayable);
        // isJumpAd gives "1" only when it equals "1", and otherwise "0".
        putParam("isretreatad", "1".equals(isJumpAd) ? "1" : "0");
        //包名
        putParam("package_name", packageName);
        putParam("pagenum", pageNum);
        //类别
        putParam("pagetype", pageType);
        //路径
        putParam("path", "null");
        putParam("pid", projId);
        putParam("platform", slotId);
        putParam("playertype", playerType);
        //优先级
        putParam("priority", HostDelegate.getInstance().formatInt(intValue));
        //样式
        putParam("style_type", HostDelegate.getInstance().formatInt(styleType));
        putParam("tagid", thirdPartyId);
        //视频地址
        putParam("videourl", videoUrl);
        putParam("level", queueName);
        putParam("group", userGroup);
        putParam("adtype", HostDelegate.getInstance().formatInt(adSource));
        //视频是否完整播放
        putParam("videocompleted", videoFinished);
        //当前播放时长
        putParam("playtime", videoLength);
        putParam("buffernum", refreshCount);
        // buffertime carries the totalBudget argument, so callers must put the buffering duration
        // in that slot.
        putParam("buffertime", totalBudget);
        //下面是默认参数
        HttpClient client = HostDelegate.getInstance().getHttpClient();
        //城市
        putParam("city", client.getCity());
        //城市名
        putParam("cityname", client.getCityName());
        //国家code
        putParam("country", client.getCountry());
        //国家
        putParam("countryname", client.getCountryName());
        // position and positionname come from the same client instance as the other location
        // fields.
        putParam("position", client.getPosition());
        putParam("positionname", client.getPositionName());
        //省份id
        putParam("province", client.getProvince());
        //省份
        putParam("provincename", client.getProvinceName());
        //渠道
        putParam("srcplat", client.getSrcPlat());
        //渠道Qid
        putParam("srcqid", client.getSrcQid());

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
        return params;
    }

    @Override
    public String getEventName() {
        // ReportTask uses this name as the task name when it queues the event.
        return "sdk_final_play";
    }
}
