/*
 * Error type for one-key login that adds nothing to BaseError.
 */
package cn.m4399.operate.account.onekey.api;

import cn.m4399.operate.BaseError;

public final class OneKeyError extends BaseError {}
