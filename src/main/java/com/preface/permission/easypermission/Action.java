package com.preface.permission.easypermission;

/**
 * 权限请求的结果回调
 */
public interface Action<T> {
    void onAction(T data);
}
