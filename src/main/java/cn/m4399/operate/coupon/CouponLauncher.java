package cn.m4399.operate.coupon;

import android.app.Activity;
import android.text.TextUtils;

import cn.m4399.operate.AppUtils;
import cn.m4399.operate.GameCenter;
import cn.m4399.operate.OperateSdk;

/**
 * Shows the game's coupon page, when the init answer names one.
 */
public class CouponLauncher {
    public static void launch() {
        String url = OperateSdk.getInstance().getGameConfig().couponUrl;
        Activity activity = OperateSdk.getInstance().getActivity();
        if (!TextUtils.isEmpty(url) && AppUtils.isActivityValid(activity)) {
            GameCenter.openWebPage(activity, url, 0);
        }
    }
}
