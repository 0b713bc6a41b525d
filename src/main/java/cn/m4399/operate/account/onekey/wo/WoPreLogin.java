/*
 * Holds the latest Unicom pre-login result and asks the SDK for a new one when needed.
 * startPreLogin sets the SDK timeouts and always requests a fresh result. fetchPreLogin reuses the
 * cached result while it is still valid and requests again otherwise. Both store the parsed status
 * before calling back, so getMobile, getAccessCode and getLoginInfo read the state left by the
 * most recent reply.
 */
package cn.m4399.operate.account.onekey.wo;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AppContext;
import cn.m4399.operate.Logger;
import cn.m4399.operate.account.onekey.api.PreLoginCallback;
import cn.m4399.operate.account.onekey.api.PreLoginStatus;

import com.unicom.xiaowo.account.shield.ResultListener;

class WoPreLogin {
    private WoPreLoginStatus preLoginStatus;

    private boolean isPreLoginValid() {
        return preLoginStatus != null && preLoginStatus.isValid();
    }

    String getMobile() {
        // Returns an empty string before any reply has arrived; getAccessCode does the same.
        return preLoginStatus != null ? preLoginStatus.mobile : "";
    }

    PreLoginStatus getLoginInfo() {
        // Reads the cached status without a null check, so a reply must already be stored.
        return new PreLoginStatus(preLoginStatus.resultCode,
                preLoginStatus.operatorType,
                preLoginStatus.mobile);
    }

    void startPreLogin(final PreLoginCallback callback) {
        UnicomLoginService.getSdk().setTimeout(UnicomLoginService.TIMEOUT_MS, UnicomLoginService.TIMEOUT_MS,
                UnicomLoginService.TIMEOUT_MS);
        UnicomLoginService.getSdk().getLoginPhone(AppContext.getContext(), new ResultListener() {
            @Override
            public void onResult(String result) {
                preLoginStatus = WoPreLoginStatus.parse(result);

                Logger.info("====== 1.2 Pre-Login XiaoWo SDK: %s", isPreLoginValid());
                Logger.debug("****** 1.2 Pre-Login XiaoWo SDK: %s", result);

                callback.onPreLoginResult(preLoginStatus.resultCode, preLoginStatus.resultMsg);
            }
        });
    }

    void fetchPreLogin(final AccountCallback<WoPreLoginStatus> callback) {
        if (isPreLoginValid()) {
            Logger.info("====== 2.1.0 Wo SDK use current preLogin state");

            // The cached path reports plain success with no status attached; callers read the
            // mobile and access code from this object instead.
            callback.onResult(new ApiResult<WoPreLoginStatus>(ApiResult.SUCCESS));
        } else {
            UnicomLoginService.getSdk().getLoginPhone(AppContext.getContext(), new ResultListener() {
                @Override
                public void onResult(String result) {
                    preLoginStatus = WoPreLoginStatus.parse(result);

                    Logger.info("====== 2.1.1 Wo SDK preLogin: %s", isPreLoginValid());
                    Logger.debug("****** 2.1.1 Wo SDK preLogin: %s", result);

                    // Success here means resultCode 0 and still inside the five-minute window, not
                    // merely a reply.
                    callback.onResult(new ApiResult<>(preLoginStatus.resultCode,
                            preLoginStatus.isValid(), preLoginStatus.resultMsg));
                }
            });
        }
    }

    String getAccessCode() {
        return preLoginStatus != null ? preLoginStatus.accessCode : "";
    }
}
