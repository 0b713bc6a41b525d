package cn.m4399.ad.api;

/**
 * Whether video materials are loaded ahead of showing.
 */
public enum VideoAdPreloadPolicy {
    Always
}
