package cn.m4399.operate;

import android.app.Activity;

import org.json.JSONObject;

import cn.m4399.operate.account.AccountManager;
import cn.m4399.operate.support.network.HttpRequest;

/**
 * Fetches the game's settings from the SDK server, then restores a saved session. The global
 * listener learns both outcomes: onInit, then onLogin.
 */
public class InitTask {
    public static boolean inited;

    public void start(final Activity activity, final OperateCenterConfig config) {
        final OperateSdk sdk = OperateSdk.getInstance();
        sdk.setActivity(activity);
        RechargeConfig.init(activity);
        RechargeConfig.incrementLaunch();
        RechargeManager.getInstance().setSupportExcess(config.isSupportExcess());
        final OperateCenter.OnInitGlobalListener listener = OperateCenter.getInstance().getInitListener();
        HttpRequest.create()
                .url(ApiUrls.INIT)
                .param("gamekey", config.getGameKey())
                .param("device", sdk.getDevice())
                .param("sdk_version", OperateSdk.getVersion())
                .fetch(JsonModel.class, new AccountCallback<JsonModel>() {
                    @Override
                    public void onResult(ApiResult<JsonModel> result) {
                        JSONObject json = result.getData() == null ? null : result.getData().getJson();
                        if (json == null) {
                            Logger.error("init failed: %s", result);
                            inited = false;
                            listener.onInit(false);
                            return;
                        }
                        sdk.applyInit(json);
                        inited = true;
                        listener.onInit(true);
                        AccountManager.restore(new AccountCallback<AccountUser>() {
                            @Override
                            public void onResult(ApiResult<AccountUser> restored) {
                                AccountUser user = restored.getData();
                                listener.onLogin(restored.isSuccess(), user == null ? new User() : user.toUser());
                            }
                        });
                    }
                });
    }
}
