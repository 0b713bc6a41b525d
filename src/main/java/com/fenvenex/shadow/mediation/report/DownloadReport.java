/*
 * Builds the parameter map for an app download event named sdk_download_report. The constructor
 * formats the int fields with HostDelegate helpers and adds the ad and load identifiers it is
 * given. It then adds channel and location fields from the host HttpClient. As in the other
 * ReportEvent types, putParam runs every value through HostDelegate.getProperty before storing it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * app下载事件
 */
public class DownloadReport implements ReportEvent {
    private Map<String, String> params;
    private String token;

    /**
     * Parameter names differ from field names: bretcher goes to batch, bidId to appid, adCode to
     * triggerid, slotId to platform, appId to info and thirdPartyId to tagid. DownloadListener2
     * passes its load info in this order.
     */
    public DownloadReport(String token, int sdkType, int followPath, String additional, String bretcher,
                          String bidId, String adCode, String thirdPartyId, String adId, String slotId, String appId,
                          String confidence, int biddingPrice) {
        this.token = token;
        params = new HashMap<>();
        putParam("sdktype", HostDelegate.getInstance().formatInt(sdkType));
        //事件
        putParam("followpath", HostDelegate.getInstance().formatInt(followPath));
        putParam("additional", additional);
        putParam("batch", bretcher);
        putParam("appid", bidId);
        putParam("triggerid", adCode);
        putParam("ad_id", adId);
        putParam("platform", slotId);
        //备注
        putParam("info", appId);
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
        putParam("tagid", thirdPartyId);
        //城市
        putParam("city", client.getCity());
        //省
        putParam("province", client.getProvince());
        //国家code
        putParam("country", client.getCountry());
        putParam("ecpmlevel", confidence);
        // biddingPrice is always formatted, so 0 is sent as formatInt(0) and not turned into
        // "null".
        putParam("biddingprice", HostDelegate.getInstance().formatInt(biddingPrice));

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
        return "sdk_download_report";
    }
}
