package com.lannonex.assassin.common.manager;

import android.content.Context;

import com.lannonex.assassin.manager.activity.ActivityLogger2;

/**
 * Reports of the pay screen under the key its opener gave: the order placed, then the payment.
 */
public class ThirdPartyAuthManager {
    private static final ThirdPartyAuthManager INSTANCE = new ThirdPartyAuthManager();

    public static ThirdPartyAuthManager getInstance() {
        return INSTANCE;
    }

    public <T> void sendOrder(Context context, String key) {
        ActivityLogger2.reportActivityWithSub("ckcs_300002", key == null ? "" : key, "order");
    }

    public <T> void sendPayResult(Context context, String key, String payType, String data) {
        ActivityLogger2.reportActivity("ckcs_300003", key == null ? "" : key, payType == null ? "" : payType, "pay");
    }
}
