package com.lannonex.assassin.manager.activity;

/**
 * The activity report under the name the VIP page uses: the same report as ActivityLogger2.
 */
public class ReportHelper {

    public static void reportActivityWithSub(String actId, String subActId, String type) {
        ActivityLogger2.reportActivityWithSub(actId, subActId, type);
    }
}
