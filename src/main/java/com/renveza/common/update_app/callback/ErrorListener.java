/*
 * Callback that receives an Exception when an error is reported.
 */
package com.renveza.common.update_app.callback;

/**
 * 错误异常回调
 */
public interface ErrorListener {
    void onError(Exception e);
}
