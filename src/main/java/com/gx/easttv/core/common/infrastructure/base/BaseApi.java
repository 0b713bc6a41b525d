package com.gx.easttv.core.common.infrastructure.base;

/**
 * 接口对象的基类
 */
public class BaseApi {
}
