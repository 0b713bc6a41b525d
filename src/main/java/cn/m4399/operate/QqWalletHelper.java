package cn.m4399.operate;

/**
 * Helper object of the QQ wallet channel.
 */
public class QqWalletHelper {
}
