package com.renveza.common.loadhintimpl;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载提示的重试类型
 */
public final class LoadHintManager {

    public static final int RELOAD_EMPTY = 3;
    public static final int RELOAD_ERROR = 4;

    @IntDef({RELOAD_EMPTY, RELOAD_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AReloadType {
    }

    private LoadHintManager() {
    }
}
