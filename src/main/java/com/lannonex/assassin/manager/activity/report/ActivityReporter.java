package com.lannonex.assassin.manager.activity.report;

import com.gx.easttv.core.common.infrastructure.base.BaseReportHelper;
import com.renveza.common.AppContext;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.util.CommonUtils;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.bean.XMActivityBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityReporter extends BaseReportHelper {

    public static ActivityReporter getInstance() {
        return getInstance(ActivityReporter.class);
    }

    /**
     * activity log2
     */
    public void reportActivityLog2(String act_id, String sub_act_id, String material_id, String type) {
        XMActivityBean activityBean = new XMActivityBean.Builder()
                .setActentryid(act_id == null ? "null" : act_id)
                .setEntrytype("entry")
                .setActid(act_id == null ? "null" : act_id)
                .setSubactid(sub_act_id == null ? "null" : sub_act_id)
                .setMaterialid(material_id == null ? "null" : material_id)
                .setType(type == null ? "null" : type)
                .build();
        XMLogManager.getInstance().reportActivityLog(activityBean);
    }

    /**
     * 上报应用启动接口
     */
    public void reportAppOpen(String openway, String wakeway) {
        if (CommonUtils.isNull(AppContext.getInstance()))
            return;

        String url = "https://report-log.example/apppubliclogs/open";
        if (CommonUtils.isEmptyOrNullString(openway))
            openway = "null";
        if (CommonUtils.isEmptyOrNullString(wakeway))
            wakeway = "null";

        Map<String, String> paramters = new HashMap<>();
        paramters.put("openway", openway);
        paramters.put("wakeway", wakeway);

        RequestHelper.get(url, paramters, new JsonCallback<String>() {
            @Override
            public void onSuccess(String s, BaseServer baseServer, String s1) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 上报当前已安装应用
     */
    public void reportAppList(String appList) {
        if (CommonUtils.isNull(AppContext.getInstance()))
            return;

        String url = "https://report-log.example/apppubliclogs/applist";
        if (CommonUtils.isEmptyOrNullString(appList))
            appList = "null";

        appList = URLEncoder.encode(URLEncoder.encode(appList));

        Map<String, String> parameters = new HashMap<>();
        parameters.put("applist", appList);

        RequestHelper.get(url, new JsonCallback<String>() {
            @Override
            public void onSuccess(String s, BaseServer baseServer, String s1) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 上报打开应用信息
     */
    public void reportOpenAppList(String appList) {
        if (CommonUtils.isNull(AppContext.getInstance()))
            return;

        String url = "https://report-log.example/apppubliclogs/openapplist";
        if (CommonUtils.isEmptyOrNullString(appList))
            appList = "null";

        appList = URLEncoder.encode(URLEncoder.encode(appList));

        Map<String, String> parameters = new HashMap<>();
        parameters.put("applist", appList);

        RequestHelper.get(url, new JsonCallback<String>() {
            @Override
            public void onSuccess(String s, BaseServer baseServer, String s1) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
