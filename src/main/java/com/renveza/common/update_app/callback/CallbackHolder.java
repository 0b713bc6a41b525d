/*
 * Keeps one shared ErrorListener: only the first non-null listener given to setCallback is stored,
 * later ones are ignored, and getCallback returns null until then.
 */
package com.renveza.common.update_app.callback;

/**
 * 通过这个类来持有错误回调，只有第一次设置的回调会生效
 */

public class CallbackHolder {

    private static ErrorListener callback;

    public static void setCallback(ErrorListener callback) {
        if (CallbackHolder.callback == null) {
            synchronized (CallbackHolder.class) {
                if (CallbackHolder.callback == null) {
                    CallbackHolder.callback = callback;
                }
            }
        }
    }

    public static ErrorListener getCallback() {
        return callback;
    }
}
