/*
 * Builds a "moke_report" event from the host HttpClient's source and location fields plus four log
 * fields supplied by the caller. Each value is stored through putParam, which passes it through
 * HostDelegate.getProperty. getToken returns the tag passed first to the constructor, and
 * getParams returns the live map.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报
 */
public class ReportRequest implements ReportEvent {
    private String requestTag;
    private Map<String, String> params;

    public ReportRequest(String requestTag, String logType, String logData, String logDetail, String reserve1) {
        this.requestTag = requestTag;

        this.params = new HashMap<>();
        HttpClient clientInfo = HostDelegate.getInstance().getHttpClient();
        putParam("srcplat", clientInfo.getSrcPlat());
        putParam("srcqid", clientInfo.getSrcQid());
        putParam("position", clientInfo.getPosition());
        putParam("countryname", clientInfo.getCountryName());
        putParam("provincename", clientInfo.getProvinceName());
        putParam("cityname", clientInfo.getCityName());
        putParam("positionname", clientInfo.getPositionName());
        putParam("city", clientInfo.getCity());
        putParam("province", clientInfo.getProvince());
        putParam("country", clientInfo.getCountry());
        // The four caller-supplied log fields go under fixed keys, and null arguments reach
        // getProperty unchanged.
        putParam("logtype", logType);
        putParam("logdata", logData);
        putParam("logdetail", logDetail);
        putParam("reserve1", reserve1);
    }

    @Override
    public void putParam(String name, String info) {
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
        return "moke_report";
    }
}
