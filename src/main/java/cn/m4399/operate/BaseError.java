package cn.m4399.operate;

/**
 * Base of the SDK's error types.
 */
public abstract class BaseError {
}
