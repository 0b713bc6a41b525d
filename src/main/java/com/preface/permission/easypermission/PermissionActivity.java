package com.preface.permission.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 无界面的 Activity：向系统请求权限，把仍被拒绝的权限交给回调后关闭
 */
public class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    private static Callback pending;

    interface Callback {
        void onResult(List<String> stillDenied);
    }

    static void request(Context context, String[] permissions, Callback callback) {
        pending = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        requestPermissions(permissions == null ? new String[0] : permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0) {
            String[] requested = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            if (requested != null) {
                Collections.addAll(denied, requested);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        Callback callback = pending;
        pending = null;
        finish();
        if (callback != null) {
            callback.onResult(denied);
        }
    }
}
