/*
 * Builds the parameter map for an ad request completion event named sdk_finish_request. The
 * constructor records how many ads were asked for and returned, request timing, error code and
 * message, and the returned ad's identity and price. It then adds channel and location fields from
 * the host HttpClient. Timestamps and durations go through formatDuration and ints through
 * formatInt. Every value is stored via putParam, which keeps what HostDelegate.getProperty
 * returns.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求结束事件
 */
public class FinishRequestReport implements ReportEvent {
    private Map<String, String> params;
    private String token;

    /**
     * Arguments are positional: the three longs are the request duration, start time and end time.
     * intValue becomes priority and totalBudget becomes platformver.
     */
    public FinishRequestReport(String token, String thirdPartyId, String pageType,
                               int adCount, String platform, int adReturn,
                               long longRequestTime, String batch, long requestStartTime, int errorCode,
                               String errorMsg, String gameTxt, String isJumpAd, String did, String pid, String confidence,
                               String bidId, String adCode, String imageUrl, String title, String adId,
                               String appName, int adSource, long requestEndTime, String isTimeout, int intValue, int biddingPrice, String userGroup, String totalBudget) {
        this.token = token;
        params = new HashMap<>();

        putParam("pagetype", pageType);
        //本次请求下发的广告数量
        putParam("adcount", HostDelegate.getInstance().formatInt(adCount));
        putParam("platform", platform);
        //本次请求实际返回的广告数量
        putParam("adreturn", HostDelegate.getInstance().formatInt(adReturn));
        //请求耗时
        putParam("requesttime", HostDelegate.getInstance().formatDuration(longRequestTime));
        //批次
        putParam("batch", batch);
        //起始时间戳
        putParam("starttime", HostDelegate.getInstance().formatDuration(requestStartTime));
        // except is derived from userGroup: only the exact string "1" gives "1", and otherwise the
        // value is "0".
        putParam("except", "1".equals(userGroup) ? "1" : "0");
        //错误码
        putParam("errorcode", HostDelegate.getInstance().formatInt(errorCode));
        //错误信息
        putParam("errormessage", errorMsg);
        putParam("gametype", gameTxt);
        // isretreatad is likewise "1" only for an isJumpAd of "1".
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
        // tagid comes from thirdPartyId, not from the client.
        putParam("tagid", thirdPartyId);
        //城市
        putParam("city", client.getCity());
        //省
        putParam("province", client.getProvince());
        //国家code
        putParam("country", client.getCountry());
        //设备ID
        putParam("did", did);
        putParam("pid", pid);
        putParam("ecpmlevel", confidence);
        putParam("appid", bidId);
        putParam("triggerid", adCode);

        // adurl is filled from the imageUrl argument.
        putParam("adurl", imageUrl);
        putParam("adtitle", title);
        //广告ID
        putParam("ad_id", adId);
        putParam("app_name", appName);
        // adSource is an int and is sent in its formatted form as adtype.
        putParam("adtype", HostDelegate.getInstance().formatInt(adSource));
        //当前时间请求结束
        putParam("backts", HostDelegate.getInstance().formatDuration(requestEndTime));
        //是否超时
        putParam("istimeout", isTimeout);
        //优先级
        putParam("priority", HostDelegate.getInstance().formatInt(intValue));
        // biddingPrice is formatted even when it is 0. This report has no secondprice field.
        putParam("biddingprice", HostDelegate.getInstance().formatInt(biddingPrice));
        putParam("platformver", totalBudget);
    }

    @Override
    public void putParam(String name, String key) {
        String value = HostDelegate.getInstance().getProperty(key);
        // The map stores the getProperty result for the value, under the field name.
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
        // ReportTask uses this name as its task name.
        return "sdk_finish_request";
    }
}
