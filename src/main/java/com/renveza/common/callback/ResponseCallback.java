package com.renveza.common.callback;

/**
 * 网络请求回调：原始响应字符串或错误信息
 */
public interface ResponseCallback {

    void onSuccess(String response);

    void onError(String message);
}
