package com.lannonex.assassin.common.async;

/**
 * 抽象类
 * 
 *
 */
public abstract class AbstractAsyncCallback<T> implements AsyncCallback<T> {

    /**
     * Subclasses must implement only call and onSuccess; the other hooks do nothing by default.
     */
    @Override
    public void onStart() {}

    @Override
    public abstract void call(final ResultListener2<T> listener);

    @Override
    public void onError(Exception e, Object state) {}

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFinish(Object state) {}

}
