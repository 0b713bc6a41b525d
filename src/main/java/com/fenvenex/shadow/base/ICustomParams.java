/*
 * Supplies host-specific identifiers, flags and timing values as strings, booleans and longs. An
 * implementation is passed to HostDelegate.init, and XMCustomParams fixes most of the string
 * members to null and isTourist to "0".
 */
package com.fenvenex.shadow.base;

public interface ICustomParams {
    String softName();

    String accId();

    /**
     * 软件类型
     */
    String softType();

    /**
     * 是否游客
     */
    String isTourist();

    String srcqid();

    String appQid();

    String cleanAppQid();

    String muid();

    String appSmallVer();

    String userflag();

    /**
     * 用户信息
     */
    String userinfo();

    String appSmallVerInt();

    boolean canUseMacAddress();

    String aaid();

    String appTypeId();

    long embeddedTime();

    long rewardVideoTime();

    long intersitialTime();

    boolean lowGps();

    boolean clientControlQid();

    String oaid();

    boolean isIjkSoLoaded();
}
