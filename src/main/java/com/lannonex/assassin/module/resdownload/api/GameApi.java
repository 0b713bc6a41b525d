/*
 * Wraps the game's server endpoints: each public method builds a URL and optional form fields,
 * sends them through RequestHelper with a JsonCallback, and relays the parsed outcome to the
 * caller's ResponseCallback via CallbackUtils, which skips a null callback. Calls are
 * asynchronous, so results reach the caller only through that callback. fetchUserInfo also stores
 * the real-name-check flag in AppPrefs before it notifies.
 */
package com.lannonex.assassin.module.resdownload.api;

import com.gx.easttv.core.common.infrastructure.singleton.BaseSingleton;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.module.home.bean.RoleInfoBean;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;
import com.lannonex.assassin.module.resdownload.cache.CallbackUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameApi extends BaseSingleton {

    public static GameApi getInstance() {
        return getInstance(GameApi.class);
    }

    /**
     * The parsed VersionBean is passed through unchanged, and a failure forwards the server's
     * error code and message.
     */
    public void fetchVersionInfo(final ResponseCallback<VersionBean> callback) {
        String url = "https://api.example/config/version-info";
        RequestHelper.get(url, new JsonCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean t, BaseServer origin, String result) {
                CallbackUtils.notifySuccess(callback, t);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
            }
        });
    }

    public void prefetch(final ResponseCallback<String> callback) {
    }

    /**
     * Posts the log text as the "logStr" form field. Both outcomes are dropped, so the caller gets
     * no confirmation.
     */
    public void reportError(String log) {
        Map<String, String> params = new HashMap<>();
        params.put("logStr", log);
        String url = "https://api.example/config/error";
        RequestHelper.post(url, params, new JsonCallback<String>() {
            @Override
            public void onSuccess(String t, BaseServer origin, String result) {

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Sends the role id, name and ID card number as form fields. On success the callback gets an
     * empty string rather than the response body, so the caller learns only that the check passed.
     */
    public void checkAntiAddiction(String roleId, String name, String IDcard, final ResponseCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("name", name);
        params.put("IDcard", IDcard);
        String url = "https://api.example/anti-addiction/card-check";
        RequestHelper.post(url, params, new JsonCallback<String>() {
            @Override
            public void onSuccess(String t, BaseServer origin, String result) {
                CallbackUtils.notifySuccess(callback, "");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    public void fetchUserInfo(final ResponseCallback<String> callback) {
        String url = "https://api.example/user/get-user-info";
        Map<String, String> params = new HashMap<>();
        // The response is parsed as a list of RoleInfoBean, but the callback receives the raw
        // response text, so parsing it is left to the caller.
        RequestHelper.post(url, params, new JsonCallback<List<RoleInfoBean>>() {
            @Override
            public void onSuccess(List<RoleInfoBean> userInfoBeans, BaseServer origin, String result) {
                // A null or empty list returns here without calling either callback method, so the
                // caller is not notified in that case.
                if (CommonUtils.isCollectionEmpty(userInfoBeans)) {
                    return;
                }
                if (userInfoBeans.size() > 0) {
                    //判断是否需要实名认证
                    String isVerification = userInfoBeans.get(0).getAdult();
                    // Only the first role sets the flag: an adult value of "1" stores true, while
                    // "0", blank or null stores false. The pref is written before the callback
                    // fires, so the callback already sees the updated value.
                    AppPrefs.setCompleteRealNameCheck(!CommonUtils.isBlank(isVerification) && !StringUtils.equals((CharSequence) "0", (CharSequence) isVerification));
                    CallbackUtils.notifySuccess(callback, result);
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
            }
        });
    }

}
