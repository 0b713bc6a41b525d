/*
 * Implements ValueStore with two lookups: a fixed table from one-character SDK codes to integers,
 * and a 16-character key derived from the host's appTypeId and a slot id through the host's
 * encodeUrl.
 */
package com.fenvenex.shadow.mediation.sdk;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.ValueStore;

public class AppKeyProvider implements ValueStore {

    /**
     * slotId is ignored. Matching is exact and case-sensitive, so "e" or a null sdkId falls
     * through to -1. The codes "E", "K" and "o" all give 2, and no code yields 5.
     */
    @Override
    public int compareValue(String slotId, String sdkId) {
        if ("4".equals(sdkId)) {
            return 1;
        } else if ("E".equals(sdkId) || "K".equals(sdkId) || "o".equals(sdkId)) {
            return 2;
        } else if ("1".equals(sdkId)) {
            return 4;
        } else if ("A".equals(sdkId)) {
            return 3;
        } else if ("q".equals(sdkId)) {
            return 6;
        } else if ("t".equals(sdkId)) {
            return 7;
        } else if ("B".equals(sdkId)) {
            return 8;
        } else if ("r".equals(sdkId)) {
            return 9;
        } else if ("s".equals(sdkId)) {
            return 10;
        } else if ("6".equals(sdkId)) {
            return 11;
        } else if ("2".equals(sdkId)) {
            return 12;
        } else if ("3".equals(sdkId)) {
            return 13;
        }

        return -1;
    }

    /**
     * Returns null for a null or empty slotId, and also when the encoded string is null, empty or
     * shorter than 16 characters.
     */
    @Override
    public String getValue(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        String appId = HostDelegate.getInstance().getCustomParams().appTypeId();
        String buildString = appId + slotId;
        // 取appTypeId与slotId拼接后编码结果的前16位
        String result = HostDelegate.getInstance().encodeUrl(buildString);
        // For example, an encoded result of 24 characters is cut to its first 16, while one of 15
        // characters gives null.
        if (!TextUtils.isEmpty(result) && result.length() >= 16) {
            return result.substring(0, 16);
        } else {
            return null;
        }
    }

}
