package com.lannonex.assassin.manager.activity;

import com.lannonex.assassin.manager.activity.report.ActivityReporter;
import com.lannonex.assassin.util.CommonUtils;

import java.util.Map;

public class ActivityLogger2 {

    /**
     * 通过参数上报
     */
    public static boolean reportFromParams(Map<String, String> params) {
        if (CommonUtils.isMapEmpty(params))
            return false;
        // 活动的入口id
        String act_id = params.get("act_id");
        //活动的子id
        String sub_act_id = params.get("sub_act_id");
        //物料id
        String material_id = params.get("material_id");
        //log类型
        String type = params.get("type");
        if (CommonUtils.isEmptyOrNullString(act_id)
                && CommonUtils.isEmptyOrNullString(sub_act_id)
                && CommonUtils.isEmptyOrNullString(material_id)
                && CommonUtils.isEmptyOrNullString(type))
            return false;
        reportActivity(act_id, sub_act_id, material_id, type);
        return true;
    }

    /**
     * 上报
     */
    public static void reportActivity(String act_id, String sub_act_id, String material_id, String type) {
        try {
            ActivityReporter.getInstance().reportActivityLog2(act_id, sub_act_id, material_id, type);
        } catch (Exception e) {
        }
    }

    /**
     * 上报 - sub act id 与 material id 相同
     */
    public static void reportActivityWithSub(String act_id, String sub_act_id, String type) {
        reportActivity(act_id, sub_act_id, sub_act_id, type);
    }

}
