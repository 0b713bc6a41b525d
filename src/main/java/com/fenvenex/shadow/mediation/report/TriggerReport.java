/*
 * Builds a small parameter map for an ad trigger event named sdk_trigger_report. It records the
 * page type, ad type, trigger id and exclusion flag, adds channel and location fields from the
 * host HttpClient, and stamps the trigger time. Like the other events, each value is stored as
 * whatever HostDelegate.getProperty returns for it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class TriggerReport implements ReportEvent {
    private Map<String, String> params;
    private String token;

    /**
     * Only four event values are taken besides the token. Everything else comes from the client or
     * the clock.
     */
    public TriggerReport(String token, String pageType,  int adSource, String adCode, String userGroup) {
        this.token = token;
        params = new HashMap<>();
        putParam("pagetype", pageType);
        putParam("adtype", HostDelegate.getInstance().formatInt(adSource));
        // except is "1" only for a userGroup of exactly "1", and otherwise "0".
        putParam("except", "1".equals(userGroup) ? "1" : "0");
        //默认参数
        HttpClient client = HostDelegate.getInstance().getHttpClient();
        putParam("srcplat", client.getSrcPlat());
        putParam("srcqid", client.getSrcQid());
        //国家名
        putParam("countryname", client.getCountryName());
        putParam("country", client.getCountry());
        //省名
        putParam("provincename", client.getProvinceName());
        //省id
        putParam("province", client.getProvince());
        //城市名
        putParam("cityname", client.getCityName());
        putParam("city", client.getCity());
        putParam("positionname", client.getPositionName());
        putParam("position", client.getPosition());
        putParam("triggerid", adCode);
        // triggerts is taken from System.currentTimeMillis when this object is constructed, so it
        // marks when the event was built, not when ReportTask sends it.
        putParam("triggerts", HostDelegate.getInstance().formatDuration(System.currentTimeMillis()));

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
        // ReportTask uses this name as its task name.
        return "sdk_trigger_report";
    }
}
