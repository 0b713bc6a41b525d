package com.fenvenex.shadow.mediation.sdk;

/**
 * 用于SDK的映射
 */
public interface SdkLookup {

    /**
     * 根据sdk的真实名称，获取版本号
     *
     * @param sdkAlias 真实的SDK名称
     */
    String getSdkVersion(String sdkAlias);

    /**
     * 根据sdk的id，获取sdk名称
     *
     * @param sdkId sdk id
     */
    String getSdkName(String slotId, int sdkId, int sdkStyle, int filterRequest);
}
