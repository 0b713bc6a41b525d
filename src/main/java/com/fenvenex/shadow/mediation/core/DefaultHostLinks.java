/*
 * Fallback IHostLinks that supplies fixed HTTPS endpoints for polling, reporting, app list upload,
 * fix data, location, DSP material and user data queries. MediationManagerImpl uses it only when
 * the config carries no host links. Each method returns a constant, so the result never depends on
 * state. unionRequestUrl returns null instead of a URL.
 */
package com.fenvenex.shadow.mediation.core;

import com.fenvenex.shadow.base.IHostLinks;

public class DefaultHostLinks implements IHostLinks {
    /** 广告平台请求接口地址(android) */
    @Override
    public String unionRequestUrl() {
        // With these defaults there is no union request endpoint. A host that needs one supplies
        // its own IHostLinks through MediationConfig.Builder.setHostLinks.
        return null;
    }

    /** 轮询接口立即api（android） */
    @Override
    public String pollingUrl() {
        return "https://polling.ads.example/advertisement-cloud-api/data/adv.data";
    }

    /**
     * 终点链接（android）
     */
    @Override
    public String finalPlayUrl() {
        // This method and the report methods below share one host and path prefix and differ only
        // in the final path segment.
        return "https://report.ads.example/apppubliclogs/sdkfinalplay";
    }

    /**
     * 通用上报地址(android)
     */
    @Override
    public String sdkCommonReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdkreport";
    }

    /**
     * app信息上传地址(android)
     */
    @Override
    public String appListUrl() {
        return "https://applist.ads.example/applist/applist.report";
    }

    /**
     * hbase地址
     */
    @Override
    public String hbaseLinkUrl() {
        return "https://hbase.ads.example/infonative/hbaselink";
    }

    /** 请求联盟SDK上报接口（android）*/
    @Override
    public String sdkRequestReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdknewrequest";
    }

    /** 回传联盟SDK上报接口（android）*/
    @Override
    public String sdkReturnReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdkreturn";
    }

    /** 展示联盟SDK上报接口（android）*/
    @Override
    public String sdkShowReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdkshow";
    }

    /** 点击联盟SDK上报接口（android）*/
    @Override
    public String sdkClickReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdkclick";
    }

    /** 触发联盟SDK上报接口（android）*/
    @Override
    public String triggerReportUrl() {
        return "https://report.ads.example/apppubliclogs/sdktrigger";
    }

    /**
     * 补丁信息（android）
     */
    @Override
    public String extInfoUrl() {
        // extInfoUrl and locationInfoUrl share one host and directory and end in different data
        // files.
        return "https://ctrl.ads.example/app-fix/adv/advFix.data";
    }

    /**
     * 定位接口
     */
    @Override
    public String locationInfoUrl() {
        return "https://ctrl.ads.example/app-fix/adv/areaCode.data";
    }

    /**
     * 请求dspSdk接口
     */
    @Override
    public String dspRequestUrl() {
        return "https://export.ads.example/sdknative/appmaterial";
    }

    /**
     * 获取vta
     */
    @Override
    public String vtaInfoUrl() {
        return "https://urec.ads.example/querydata/query/getUserData";
    }

    /**
     * 历史定位信息
     */
    @Override
    public String historyLocationInfoUrl() {
        return "https://report.ads.example/zt_userinfo/query/getUserSphereOfActivity";
    }
}
