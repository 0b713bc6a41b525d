/*
 * Sends the user-center HTTP requests for login, verification codes, device deletion, user info
 * and logout through RequestHelper, and passes each result to a ResponseCallback as a value or as
 * a code and message. The login requests parse the body into a User and copy the session token
 * from the BaseServer wrapper onto it before success, so callers receive a User ready to store.
 * Each method that takes input checks part of it first and, when that part is missing, fails
 * locally without sending a request. Most handlers skip a null callback; loginDevice calls its
 * callback without that check.
 */
package com.lannonex.assassin.module.login.api;

import com.gx.easttv.core.common.infrastructure.singleton.BaseSingleton;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.DeviceUtils;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.annotation.UserPlatform;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.renveza.common.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户API
 */
public class UserApi extends BaseSingleton {
    public static UserApi getInstance() {
        return UserApi.obtain(UserApi.class);
    }

    /**
     * 设备登录
     *
     */
    public void loginDevice(final ResponseCallback<User> callback) {
        // Unlike the other logins, this one sets the user's platform to DEVICE here and reads
        // server.token directly.
        RequestHelper.post("https://userapi.example/ucenter/login/deviceLogin", new JsonCallback<User>() {
            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                user.setmUserPlatform(UserPlatform.DEVICE);
                user.setToken(server.token);
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param loginInfo          从第三方平台获取的用户信息
     * @param callback 登录结果回调
     */
    public void loginOtherPlatform(String usertype, LoginInfo loginInfo, final ResponseCallback<User> callback) {
        Map<String, String> map = new HashMap<>();
        // A null loginInfo fails with a null code and message, and nothing is sent.
        if (CommonUtils.isNull(loginInfo)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onFailure(null, null);
            }
            return;
        }
        // The usertype comes from the caller, so loginWithInfo's "2" posts to the same endpoint
        // that loginThirdPartyPlatform uses with "25".
        map.put("unionid", loginInfo.getUnionid());
        map.put("usertype", usertype);
        map.put("", "" + loginInfo.getSex());
        map.put("figureurl", loginInfo.getFigureurl());
        map.put("nickname", loginInfo.getNickname());
        map.put("openid", loginInfo.getOpenId());
        map.put("smdeviceid", DeviceUtils.getSmDeviceId());
        map.put("visitorType", "1");

        RequestHelper.post("https://userapi.example/ucenter/login/otherLogin", map, new JsonCallback<User>() {

            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                // The token comes from the response wrapper, not the User body; if server is null,
                // the user is passed on without one.
                if (!CommonUtils.isNull(server)) {
                    user.setToken(server.token);
                }
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param loginInfo          从第三方平台获取的用户信息
     * @param callback 登录结果回调
     */
    public void loginThirdPartyPlatform(LoginInfo loginInfo, final ResponseCallback<User> callback) {
        // Sends the same request to the same endpoint as loginOtherPlatform, with usertype fixed
        // to "25", the same value as UserPlatform.THIRD_PARTY.
        Map<String, String> map = new HashMap<>();
        if (CommonUtils.isNull(loginInfo)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onFailure(null, null);
            }
            return;
        }
        map.put("unionid", loginInfo.getUnionid());
        map.put("usertype", "25");
        map.put("", "" + loginInfo.getSex());
        map.put("figureurl", loginInfo.getFigureurl());
        map.put("nickname", loginInfo.getNickname());
        map.put("openid", loginInfo.getOpenId());
        map.put("smdeviceid", DeviceUtils.getSmDeviceId());
        map.put("visitorType", "1");

        RequestHelper.post("https://userapi.example/ucenter/login/otherLogin", map, new JsonCallback<User>() {

            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                if (!CommonUtils.isNull(server)) {
                    user.setToken(server.token);
                }
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 通过运营商的认证一键登录
     *
     * @param type               运营商类型
     * @param appkey             运营商的 app key
     * @param appToken           运营商的 app Token
     * @param authCode           认证码
     * @param callback 登录结果回调
     */
    public void oneClickLogin(String type, String appkey, String appToken, String authCode, final ResponseCallback<User> callback) {
        // type, appkey and appToken must be non-empty; authCode is sent as given, even when empty
        // or null.
        if (CommonUtils.isCharSequenceEmpty(type)
                || CommonUtils.isCharSequenceEmpty(appkey)
                || CommonUtils.isCharSequenceEmpty(appToken)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onFailure(null, null);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("operatorType", type);
        map.put("appkey", appkey);
        map.put("appToken", appToken);
        map.put("authCode", authCode);
        String smDeviceId = DeviceUtils.getSmDeviceId();
        map.put("smdeviceid", smDeviceId);

        RequestHelper.post("https://userapi.example/ucenter/login/oneClickLogin", map, new JsonCallback<User>() {

            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                if (!CommonUtils.isNull(server)) {
                    user.setToken(server.token);
                }
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 手机号登录
     *
     * @param mobile             手机号
     * @param verificationCode   验证码
     * @param callback 登录后回调
     */
    public void mobileLogin(String mobile, String verificationCode, final ResponseCallback<User> callback) {
        // Both the mobile number and the code are required; the body adds the device id and
        // visitorType, as the other-platform logins do.
        if (CommonUtils.isEmptyOrNullString(mobile) || CommonUtils.isEmptyOrNullString(verificationCode)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onFailure(null, null);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCode", verificationCode);
        map.put("smdeviceid", DeviceUtils.getSmDeviceId());
        map.put("visitorType", "1");

        RequestHelper.post("https://userapi.example/ucenter/login/mobileLogin", map, new JsonCallback<User>() {

            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (callback == null) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                if (!CommonUtils.isNull(server)) {
                    user.setToken(server.token);
                }
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param mobile             手机号
     * @param callback 结果回调
     */
    public void requestVerificationCode(final Object tag, String mobile, final ResponseCallback<String> callback) {
        if (CommonUtils.isEmptyOrNullString(mobile)) {
            if (callback != null) {
                callback.onFailure(null, null);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // A GET with a StringCallback, so the code/msg envelope is parsed by hand below.
        RequestHelper.get("https://userapi.example/ucenter/login/verificationCode", map, new StringCallback() {
            @Override
            public void onSuccess(String r) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isCharSequenceEmpty(r)) {
                    callback.onFailure("", "");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String code = jsonObject.optString("code");
                    // Success means the code field is the string "0", e.g. {"code":"0"} calls
                    // onSuccess(null); any other code, including a missing one, fails with that
                    // code and the msg field.
                    if (StringUtils.isEqual("0", code)) {
                        callback.onSuccess(null);
                    } else {
                        String msg = jsonObject.optString("msg");
                        callback.onFailure(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported as a failure with empty code and
                    // message.
                    callback.onFailure("", "");
                }
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                // A transport failure has no code, so code is null and the error text becomes the
                // message.
                callback.onFailure(null, error);
            }
        });
    }

    /**
     * 删除设备
     *
     * @param type802 用户类型
     * @param callback 结果回调
     *
     */
    public void deleteDevice(String type802, final ResponseCallback<String> callback) {
        // An empty type fails locally with an empty code and a null message.
        if (CommonUtils.isEmptyOrNullString(type802)) {
            if (!CommonUtils.isNull(callback)) {
                callback.onFailure("", null);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("usertype", type802);
        RequestHelper.get("https://userapi.example/ucenter/login/delDevice", map, new JsonCallback<String>() {

            @Override
            public void onSuccess(String note, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                // The parsed value is ignored; any success is passed on as onSuccess(null).
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                // Passes the code in both places, so the message argument carries the code too.
                callback.onFailure(code, code);
            }
        });
    }

    /**
     * 获取用户信息
     * @param callback 结果回调
     */
    public void getUserInfo(final ResponseCallback<User> callback) {
        // Unlike getUserInfoOnce, this updates the current account in UserManager before calling
        // back.
        RequestHelper.get("https://userapi.example/ucenter/login/getUserInfo", new JsonCallback<User>() {
            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                // 更新当前账号的信息
                UserManager.getInstance().updateUserInfo(user);
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(code, msg);
            }

            @Override
            public String getData(JSONObject jsonObject) {
                // The user is read from the first element of the datas array, e.g.
                // {"datas":[{...}]} gives that first object's JSON text; an empty array raises
                // JSONException and "" is returned.
                JSONArray jsonArray = jsonObject.optJSONArray("datas");
                try {
                    return jsonArray.get(0).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }

    /**
     * 获取用户信息;单次请求
     * @param callback 结果回调
     */
    public void getUserInfoOnce(final ResponseCallback<User> callback) {
        // Same request and datas parsing as getUserInfo, but UserManager is left untouched and
        // needLogin is overridden to return false.
        RequestHelper.get("https://userapi.example/ucenter/login/getUserInfo", new JsonCallback<User>() {
            @Override
            public void onSuccess(User user, BaseServer server, String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                if (CommonUtils.isNull(user)) {
                    callback.onFailure("", "");
                    return;
                }
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(code, msg);
            }

            @Override
            public String getData(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("datas");
                try {
                    return jsonArray.get(0).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public boolean needLogin() {
                return false;
            }
        });
    }

    /**
     * 退出登录
     * @param callback 退出登录回调
     */
    public void logout(final ResponseCallback<String> callback) {
        // The response body is ignored: success calls onSuccess(null), and a failure passes the
        // error text as the message with a null code; LoginManager.logout handles both the same
        // way.
        RequestHelper.get("https://userapi.example/ucenter/login/exit", new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onFailure(null, error);
            }
        });
    }
}
