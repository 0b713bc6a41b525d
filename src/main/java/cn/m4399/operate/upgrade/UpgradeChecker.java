package cn.m4399.operate.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import org.json.JSONObject;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.AppContext;
import cn.m4399.operate.JsonModel;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.support.network.HttpRequest;
import cn.m4399.operate.support.network.HttpResponse;

/**
 * Asks the upgrade server for a version newer than the installed one.
 */
public class UpgradeChecker {

    public void check(final AccountCallback<UpgradeInfo> callback) {
        new CheckSourceTask(null) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void notifyResult(ApiResult<UpgradeInfo> result) {
                callback.onResult(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the installed version and apk checksum; runs on the calling (background) thread.
     */
    public static ApiResult<UpgradeInfo> buildLocalResult(String apk, String checksum, String saveTo) {
        int versionCode = 0;
        try {
            PackageInfo info = AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the installed version stays 0
        }
        HttpResponse response = HttpRequest.create().url(ApiUrls.UPGRADE)
                .param("gamekey", OperateCenter.getInstance().getConfig().getGameKey())
                .param("package", AppContext.getContext().getPackageName())
                .param("version_code", String.valueOf(versionCode))
                .param("checksum", checksum)
                .param("device", OperateSdk.getInstance().getDevice())
                .perform();
        ApiResult<JsonModel> result = HttpResponse.toResult(response, JsonModel.class);
        JSONObject json = result.getData() == null ? null : result.getData().getJson();
        if (json == null) {
            String message = result.getMessage().isEmpty()
                    ? ResUtils.getString("m4399_ope_upd_check_source_error") : result.getMessage();
            return new ApiResult<>(result.getCode(), false, message,
                    new UpgradeInfo().setCode(result.getCode()).setMessage(message));
        }
        UpgradeInfo info = new UpgradeInfo();
        info.parse(json, apk, saveTo);
        int code = json.optBoolean("has_upgrade") ? 0 : 1;
        String message = json.optString("message");
        info.setCode(code).setMessage(message);
        return new ApiResult<>(code, true, message, info);
    }
}
