package com.lannonex.assassin.common.async;

/**
 * 结果回调
 *
 */
public interface ResultListener2<T> {

    void onSuccess(T result);

    /**
     * After onFinish or onError, AsyncRunner's listener ignores every later call.
     */
    void onFinish(Object state);

    void onError(Exception e, Object state);

}
