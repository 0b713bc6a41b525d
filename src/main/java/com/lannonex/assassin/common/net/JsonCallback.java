package com.lannonex.assassin.common.net;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.renveza.common.broadcast.BroadcastManager;
import com.renveza.common.callback.ResponseCallback;
import com.lannonex.assassin.application.OperateCenterManager;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.manager.UserManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * json 回调
 *
 */
public abstract class JsonCallback<T> implements ResponseCallback {

    @Override
    public void onSuccess( String data) {
        if (CommonUtils.isCharSequenceEmpty((CharSequence) data)) {
            onFailure("", "数据为空");
            return;
        }
        try {
            // Every empty array in the raw text is replaced before parsing, e.g. {"data":[]}
            // becomes {"data":null}.
            data = data.replace("[]", "null");
            final JSONObject json = new JSONObject(data);
            if (isSuccess(json)) {
                final Gson gson = new Gson();
                final BaseServer baseServer = gson.fromJson(data, BaseServer.class);
                if (baseServer == null) {
                    onFailure("", "数据错误");
                    return;
                }
                String realData = getData(json);
                // T comes from the direct generic superclass, so only a direct parameterized
                // subclass works. A raw subclass throws here, and the catch below reports that as
                // a parse failure.
                Type type = resolveType(getClass());
                // For a String type, the data field is passed on without parsing.
                if (type == String.class) {
                    onSuccess((T) realData, baseServer, data);
                } else {
                    onSuccess((T) gson.fromJson(realData, type), baseServer, data);
                }

            } else {
                String code = json.optString("code");

                String msg = json.optString("msg");
                // On code 107 the user is logged out and a broadcast is sent, and the failure is
                // still reported with the replaced message.
                if (needLogin() && StringUtils.isEqual((CharSequence) code, (CharSequence)ResultCode.CODE_LOGIN_EXPIRED)) {
                    msg = "登录状态已过期";
                    UserManager.getInstance().logout();
                    OperateCenterManager.getOperateCenter().logout();
                    BroadcastManager.getInstance().sendBroadcast(10025);
                }
                onFailure(code, msg);
            }
        } catch (Exception e) {
            // Any exception here is reported as a parse failure, including exceptions thrown by a
            // subclass's onSuccess.
            e.printStackTrace();
            onFailure("", "解析错误");
        }
    }

    /**
     * 该接口是否需判断登录过期
     */
    public boolean needLogin() {
        // Return false to treat code 107 as an ordinary failure, without logout.
        return true;
    }

    @Override
    public void onError(String data) {
        // Transport errors always carry CODE_FAILED.
        onFailure(ResultCode.CODE_FAILED, data);
    }

    public abstract void onSuccess(T data, BaseServer baseServer, String originData);

    public abstract void onFailure(String code, String msg);


    /**
     * 判断是否成功
     *
     * @param json 服务器数据
     */
    public boolean isSuccess(JSONObject json) {
        // Success only when code is the text "0". A missing code gives an empty string and counts
        // as failure.
        String code = json.optString("code");
        if (StringUtils.isEqual((CharSequence) "0", (CharSequence) code)) {
            return true;
        }
        return false;
    }

    public String getData(JSONObject json) {
        return json.optString("data");
    }

    private T createDataInstance() {
        Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Class<T> getDataClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Returns the fully qualified type parameter of the given subclass.
     *
     * @param subclass subclass
     * @return Type
     * @throws RuntimeException If the type parameter is missing.
     */
    public Type resolveType(final Class<?> subclass) {
        final Type superclass = subclass.getGenericSuperclass();

        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }

        return $Gson$Types.canonicalize(((ParameterizedType) superclass)
                .getActualTypeArguments()[0]);
    }

}
