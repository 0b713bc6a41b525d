package com.renveza.common.loadhintimpl.config;

/**
 * 加载提示的配置：出错时显示的文字
 */
public class LoadHintManagerConfig {

    public static final String DEFAULT_ERROR_TEXT = "加载失败，点击重试";

    private String errorText = DEFAULT_ERROR_TEXT;

    public String getErrorText() {
        return errorText;
    }

    public LoadHintManagerConfig setErrorText(String errorText) {
        this.errorText = errorText;
        return this;
    }
}
