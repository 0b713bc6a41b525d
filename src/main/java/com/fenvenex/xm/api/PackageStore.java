package com.fenvenex.xm.api;

/**
 * Per-package values kept by the SDK: info and config strings by key.
 */
public interface PackageStore {
    String getInfo(String key);

    String getConfig(String packageName);
}
