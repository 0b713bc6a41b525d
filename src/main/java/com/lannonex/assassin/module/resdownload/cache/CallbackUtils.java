/*
 * Forwards success or failure to a ResponseCallback and does nothing when the callback is null;
 * the raw type lets any payload object through unchecked.
 */
package com.lannonex.assassin.module.resdownload.cache;

import com.lannonex.assassin.common.net.ResponseCallback;

public class CallbackUtils {

    public static void notifySuccess(ResponseCallback callback, Object o) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(o);
    }

    public static void notifyFailure(ResponseCallback callback, String errorCode, String msg) {
        if (callback == null) {
            return;

        }
        callback.onFailure(errorCode, msg);
    }
}
