/*
 * Rationale hook for the permission request flow that shows nothing and immediately continues the
 * pending request through its executor.
 */
package com.lannonex.assassin.manager.permission;

import android.content.Context;

import com.preface.permission.easypermission.Rationale;
import com.preface.permission.easypermission.RequestExecutor;

import java.util.List;

/**
 * 权限访问前添加Rationale
 *
 */
public final class PermissionRationale implements Rationale<List<String>> {

  @Override
  public void showRationale(Context context, List<String> data, RequestExecutor executor) {
    executor.execute();
  }

}
