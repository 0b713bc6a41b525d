package com.gx.easttv.core.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Handler 持有宿主的弱引用：宿主被回收后不再执行投递的任务
 */
public class WeakHandler extends Handler {

    private WeakReference<Object> host;

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public void setHost(Object host) {
        this.host = new WeakReference<>(host);
    }

    @Override
    public void dispatchMessage(android.os.Message msg) {
        if (host != null && host.get() == null) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
