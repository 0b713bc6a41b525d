package com.mooc.network.core;

/**
 * Timeout of one request, in milliseconds.
 */
public interface RetryPolicy {
    int getTimeout();
}
