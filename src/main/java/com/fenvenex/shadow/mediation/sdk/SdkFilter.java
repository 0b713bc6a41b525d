/*
 * Decides by numeric SDK id alone: isSdkAllowed returns false for twelve ids (1, 2, 3 and 5
 * through 13) and true for any other value, such as 4, 0 or a negative id.
 */
package com.fenvenex.shadow.mediation.sdk;

import com.fenvenex.shadow.mediation.support.StatisticsManager;

/**
 * sdk过滤器，用于过滤某些sdk
 */
public class SdkFilter implements StatisticsManager {

    /**
     * slotId, sdkStyle and ext are ignored. Each check returns at once, so the order of the checks
     * does not change the result.
     */
    @Override
    public boolean isSdkAllowed(String slotId, int sdkId, int sdkStyle, String ext) {
        // 广点通
        if (sdkId == 3) {
            return false;
        }
        // 穿山甲
        if (sdkId == 2) {
            return false;
        }
        if (sdkId == 5) {
            return false;
        }

        // 快手
        if (sdkId == 6) {
            return false;
        }

        // 聚合
        if (sdkId == 7) {
            return false;
        }

        // 合赞
        if (sdkId == 1) {
            return false;
        }

        // 百度
        if (sdkId == 8) {
            return false;
        }

        // mintegral
        if (sdkId == 9) {
            return false;
        }

        // cbx
        if (sdkId == 10) {
            return false;
        }
        // 千面
        if (sdkId == 11) {
            return false;
        }

        // 233sdk
        if (sdkId == 12) {
            return false;
        }

        // 4399sdk
        if (sdkId == 13) {
            return false;
        }

        return true;
    }
}
