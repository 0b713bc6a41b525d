package com.lannonex.assassin.common.async;

/**
 * 异步任务
 *
 */
public interface AsyncCallback<T> {

    /**
     * Runs on the main thread when started through AsyncRunner.
     */
    void onStart();

    /**
     * Runs on a pooled background thread; report outcomes through the listener.
     */
    void call(ResultListener2<T> listener);

    void onError(Exception e, Object state);

    void onSuccess(T result);

    void onFinish(Object state);

}
