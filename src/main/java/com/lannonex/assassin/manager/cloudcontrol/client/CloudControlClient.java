package com.lannonex.assassin.manager.cloudcontrol.client;

import com.google.gson.Gson;
import com.gx.easttv.core.common.infrastructure.base.BaseReportHelper;
import com.renveza.common.AppContext;
import com.renveza.common.callback.StringCallback;
import com.renveza.common.event.EventDispatcher;
import com.lannonex.assassin.application.OperateCenterManager;
import com.lannonex.assassin.common.cache.ServerTimeStore;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.DeviceUtils;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.common.request.RequestSender;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.manager.cloudcontrol.bean.ServerControl;
import com.lannonex.assassin.module.resdownload.cache.CallbackUtils;
import com.lannonex.assassin.module.resdownload.cache.ResourceManager;
import com.lannonex.assassin.module.web.helper.JSRequestConfig;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.util.StringUtils;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;

import java.util.Map;

import org.json.JSONObject;

public class CloudControlClient extends BaseReportHelper {

    public static CloudControlClient getInstance() {
        return getInstance(CloudControlClient.class);
    }

    /**
     * 获取服务器提供的控制项.
     */
    public void fetchServerControl(final ResponseCallback<Boolean> callback) {
        RequestHelper.get("https://settings-api.example/config/settings", new JsonCallback<ServerControl>() {

            @Override
            public void onSuccess(ServerControl serverControl, BaseServer base, String s) {
                if (CommonUtils.isNull(serverControl)) {
                    CallbackUtils.notifySuccess(callback, false);
                    return;
                }
                // 是否显示实名认证
                KeyValueCache.put("CONTROL_SHOW_REAL_NAME_AUTH_BEFORE_RECHARGE", serverControl.showRealNameAuthBeforeRecharge());

                AppPrefs.saveOpenVipCloseAdTipsNum(NumberUtils.parseIntOrDefault(serverControl.getVideoBuyVipBtn(), -1));
                CallbackUtils.notifySuccess(callback, serverControl.isCheckMode());
            }

            @Override
            public void onFailure(String s, String s1) {
                CallbackUtils.notifySuccess(callback, false);
            }

        });
    }

    /**
     * 获取服务端当前时间
     */
    public void fetchServerTime(final ResponseCallback<String> callback) {
        RequestHelper.post("https://settings-api.example/common/ts", null, new JsonCallback<String>() {
            @Override
            public void onSuccess(String s, BaseServer baseServer, String s1) {
                if (CommonUtils.isEmptyOrNullString(s)) {
                    CallbackUtils.notifyFailure(callback, baseServer.code, baseServer.msg);
                    return;
                }

                ServerTimeStore.saveServerTime(AppContext.getContext(), s);

                CallbackUtils.notifySuccess(callback, s);
            }

            @Override
            public void onFailure(String s, String s1) {
                CallbackUtils.notifyFailure(callback, "", s1);
            }
        });
    }

    private void notifyError(ResponseCallback callback, String errCode, String errMsg) {
        if (CommonUtils.isNull(callback))
            return;
        callback.onFailure(errCode, errMsg);
    }

    private void notifySuccess(ResponseCallback callback, String data) {
        if (CommonUtils.isNull(callback))
            return;
        callback.onSuccess(data);
    }

    /**
     * js发起请求
     */
    public void sendRequest(JSRequestConfig config, final ResponseCallback<String> callback) {
        if (CommonUtils.isNull(config)) {
            notifyError(callback, "", "");
            return;
        }

        String method = config.getMethod();
        // GET 或者 POST单独处理
        if (StringUtils.contains(method, "post")) {
            doRequest("post", config, callback);
            return;
        }

        if (StringUtils.contains(method, "get")) {
            doRequest("get", config, callback);
            return;
        }

        notifyError(callback, "", "");
    }

    /**
     * js发起请求
     */
    private void doRequest(String method, JSRequestConfig config, final ResponseCallback<String> callback) {
        if (CommonUtils.isNull(config) || CommonUtils.isBlank(config.getUrl())) {
            notifyError(callback, "", "");
            return;
        }

        String httpMethod = CommonUtils.isEmptyOrNullString(method) ? "post" : method;
        Map<String, String> parameters = config.getParams();

        Map<String, Object> commonParams = DeviceUtils.getCommonParams();

        boolean needAppInfoList = config.isNeedAppInfo();
        if (!needAppInfoList)
            commonParams.remove("appinfolist");

        int maxRetryCount = 3;
        int retryCount = Math.min(maxRetryCount, Math.max(0, config.getRetryCount()));
        if (retryCount <= 0)
            retryCount = 0;

        int signType = config.getSignType();
        String serverType = "";
        switch (signType) {
            case -1:
                serverType = "java_bp_sign";
                break;
            case 1:
                serverType = "java_bp_sign";
                break;
            case 2:
                serverType = "php";
                break;
            default:
                serverType = "java_bp_sign";
                break;
        }

        String tempUserInfo = parameters.get("userinfo");
        Object commonUserInfoObj = commonParams.get("userinfo");
        String commonUserInfo = commonUserInfoObj == null ? "" : commonUserInfoObj.toString();
        String userInfo = mergeCommonParams(tempUserInfo, commonUserInfo);
        if (!CommonUtils.isEmptyOrNullString(userInfo))
            parameters.put("userinfo", userInfo);

        // 将params填充到整体参数中
        commonParams.putAll(parameters);

        RequestSender.send(
                config.getUrl(),
                httpMethod,
                commonParams,
                retryCount,
                config.getTimeout(),
                serverType,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // 通知用户退出登录
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            boolean isSessionInvalid = StringUtils.isEquals(code, "107");
                            if (isSessionInvalid) {
                                //用户退出登录
                                UserManager.getInstance().logout();
                                //关闭房间
                                OperateCenterManager.getOperateCenter().logout();
                                EventDispatcher.getInstance().dispatch(10025);
                                return;
                            }

                            notifySuccess(callback, s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifySuccess(callback, s);
                        }
                    }

                    @Override
                    public void onFailure(String s1) {
                        notifyError(callback, "", s1);
                    }
                }
        );
    }


    public static String appendCommonParams(String originData) {
        return mergeCommonParams(originData, "");
    }

    /**
     * 向json数据中加入公共参数
     *
     * @param originData     原始参数（即请求url时携带的参数 可能为空）
     * @param commonUserInfo 公共参数中的userinfo
     */
    public static String mergeCommonParams(String originData, String commonUserInfo) {
        try {
            String jsonData = CommonUtils.isEmptyOrNullString(originData) ? "{}" : originData;
            JSONObject obj = new JSONObject(jsonData);

            long firstInstallTimeSec = XMGlobal.getAppLastInstallTime() / 1000L;

            // 来自上报平台的基本参数
            obj.putOpt("sex", XMParamFade.getCustomParams().getSex());
            obj.putOpt("bd", XMParamFade.getCustomParams().getBirthday());
            obj.putOpt("regts", XMParamFade.getCustomParams().getRegisterTime());
            obj.putOpt("lastinstall", firstInstallTimeSec > 0 ? String.valueOf(firstInstallTimeSec) : "");
            obj.putOpt("usertype", XMParamFade.getCustomParams().getUserType());

            // 当前应用的信息
            obj.putOpt("currentAppStatus", AppPrefs.hasCurrentAppStatus() ? "1" : "0");
            obj.putOpt("gamever", ResourceManager.getInstance().getCachedVersion());
            String userInfoData = obj.toString();

            if (CommonUtils.isEmptyOrNullString(commonUserInfo))
                return userInfoData;

            Map<String, Object> originMap = new Gson().fromJson(userInfoData, Map.class);
            Map<String, Object> commonMap = new Gson().fromJson(commonUserInfo, Map.class);

            // 新参数数据覆盖原参数
            commonMap.putAll(originMap);
            return new Gson().toJson(commonMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
