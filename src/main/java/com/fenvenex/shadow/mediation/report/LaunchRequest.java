/*
 * Holds the parameters of an "sdk_launch_request" event as a string map built entirely in the
 * constructor. The values are load-param fields, host-formatted numbers, and the host HttpClient's
 * source and location fields. Every value passes through putParam, which runs it through
 * HostDelegate.getProperty before storing it. getToken returns the tag passed first to the
 * constructor, and getParams returns the map itself, so callers see any later putParam writes.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class LaunchRequest implements ReportEvent{
    private String requestTag;
    private Map<String, String> params;

    /**
     * Numbers become strings through the host's formatInt, and startTime through formatDuration.
     * Each key is written once; a repeated key would overwrite the earlier value in the HashMap.
     */
    public LaunchRequest(String requestTag, String tagid, String pageType, int adCount, String platform,
                         String batch, int priority, String gametype, String isretreatad, String did, String pid,
                         String appid, String triggerid, String level, String group, int adType, long startTime, int biddingPrice,
                         String except, String platformver) {
        this.requestTag = requestTag;
        this.params = new HashMap<>();
        putParam("pagetype", pageType);
        putParam("adcount", HostDelegate.getInstance().formatInt(adCount));
        putParam("platform", platform);
        putParam("batch", batch);
        // except and isretreatad are normalised: exactly "1" stays "1", and anything else,
        // including null, becomes "0".
        putParam("except", "1".equals(except) ? "1" : "0");
        putParam("priority", HostDelegate.getInstance().formatInt(priority));
        putParam("gametype", gametype);
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");

        // Source and location fields come from the host's HttpClient, which must be non-null
        // because each getter is called on it directly.
        HttpClient clientInfo = HostDelegate.getInstance().getHttpClient();
        putParam("srcplat", clientInfo.getSrcPlat());
        putParam("srcqid", clientInfo.getSrcQid());
        putParam("position", clientInfo.getPosition());
        putParam("countryname", clientInfo.getCountryName());
        putParam("provincename", clientInfo.getProvinceName());
        putParam("cityname", clientInfo.getCityName());
        putParam("positionname", clientInfo.getPositionName());
        putParam("tagid", tagid);
        putParam("city", clientInfo.getCity());
        putParam("province", clientInfo.getProvince());
        putParam("country", clientInfo.getCountry());
        putParam("clientstation", clientInfo.getClientStation());

        putParam("did", did);
        putParam("pid", pid);
        putParam("appid", appid);
        putParam("triggerid", triggerid);
        putParam("level", level);
        putParam("group", group);
        putParam("adtype", HostDelegate.getInstance().formatInt(adType));
        putParam("starttime", HostDelegate.getInstance().formatDuration(startTime));
        putParam("biddingprice", HostDelegate.getInstance().formatInt( biddingPrice));
        putParam("platformver", platformver);
    }

    @Override
    public void putParam(String name, String info) {
        // The map stores getProperty's result, not the raw argument; this holds even for the
        // already normalised flags.
        info = HostDelegate.getInstance().getProperty(info);
        params.put(name, info);
    }

    @Override
    public String getToken() {
        return requestTag;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getEventName() {
        return "sdk_launch_request";
    }
}
