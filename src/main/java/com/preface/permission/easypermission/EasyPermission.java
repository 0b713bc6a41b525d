package com.preface.permission.easypermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：with(context).permission().permission(...).rationale(...).onGranted(...).onDenied(...).start()。
 * 已有全部权限时直接 onGranted；否则先给 Rationale（若有），再由 PermissionActivity 向系统请求。
 */
public final class EasyPermission {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    private EasyPermission(Context context) {
        this.context = context;
    }

    public static EasyPermission with(Context context) {
        return new EasyPermission(context);
    }

    /**
     * Starts the runtime-permission request.
     */
    public EasyPermission permission() {
        return this;
    }

    public EasyPermission permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public EasyPermission rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public EasyPermission onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public EasyPermission onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            deliver(new ArrayList<String>());
            return;
        }
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public void execute() {
                PermissionActivity.request(context, missing.toArray(new String[0]), new PermissionActivity.Callback() {
                    @Override
                    public void onResult(List<String> stillDenied) {
                        deliver(stillDenied);
                    }
                });
            }

            @Override
            public void cancel() {
                deliver(missing);
            }
        };
        if (rationale != null) {
            rationale.showRationale(context, missing, executor);
        } else {
            executor.execute();
        }
    }

    private void deliver(List<String> stillDenied) {
        if (stillDenied.isEmpty()) {
            if (granted != null) {
                granted.onAction(permissions);
            }
        } else if (denied != null) {
            denied.onAction(stillDenied);
        }
    }
}
