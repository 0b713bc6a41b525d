package com.preface.permission.easypermission;

/**
 * 继续或放弃一次权限请求
 */
public interface RequestExecutor {

    void execute();

    void cancel();
}
