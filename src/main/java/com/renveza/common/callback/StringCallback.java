package com.renveza.common.callback;

/**
 * 字符串回调：错误交给 onFailure
 */
public abstract class StringCallback implements ResponseCallback {

    @Override
    public abstract void onSuccess(String response);

    public abstract void onFailure(String message);

    @Override
    public void onError(String message) {
        onFailure(message);
    }
}
