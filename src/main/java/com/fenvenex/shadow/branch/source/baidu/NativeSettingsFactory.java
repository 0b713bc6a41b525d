/*
 * Delegates to NativeReflector, so feed materials get settings from the response's getters and
 * reflected fields.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.baidu.mobad.feeds.NativeResponse;
import com.fenvenex.shadow.mediation.api.AdSettings;

/**
 * 广告设置工厂
 */
public class NativeSettingsFactory {

    public static AdSettings create(NativeResponse response) {
        return NativeReflector.toSettings(response);
    }
}
