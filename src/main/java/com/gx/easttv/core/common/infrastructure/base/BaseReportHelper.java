package com.gx.easttv.core.common.infrastructure.base;

import com.gx.easttv.core.common.infrastructure.singleton.BaseSingleton;

/**
 * 上报类的基类：按类单例，见 {@link BaseSingleton#getInstance(Class)}
 */
public class BaseReportHelper extends BaseSingleton {
}
