package com.preface.permission.easypermission;

import android.content.Context;

/**
 * 请求权限之前向用户说明；executor.execute() 继续请求，cancel() 放弃
 */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
