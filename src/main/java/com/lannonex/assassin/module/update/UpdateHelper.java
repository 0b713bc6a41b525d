/*
 * Shows an app update dialog built from a VersionBean and relays its outcome to one static
 * UpdateListener. checkUpdate stores the listener and fills an UpdateApp with the version,
 * download URL, size, change log, force flag and a download folder. It then registers an error
 * listener in CallbackHolder and shows UpdateDialogFragment. An invalid activity, a null bean, a
 * reported error or the fragment's onStart calls the listener's onCancel; the fragment's onFinish
 * calls onConfirm. The listener stays in the static field until clearCallback or the next
 * checkUpdate replaces it.
 */
package com.lannonex.assassin.module.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.gx.easttv.core.common.utils.ActivityUtils;
import com.renveza.common.AppContext;
import com.renveza.common.update_app.UpdateApp;
import com.renveza.common.update_app.UpdateDialogFragment;
import com.renveza.common.update_app.callback.CallbackHolder;
import com.renveza.common.update_app.callback.ErrorListener;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;

public class UpdateHelper {

    /**
     * Shared by every check, and a later checkUpdate overwrites it, so only the latest caller is
     * notified.
     */
    private static UpdateListener callback;


    /**
     * 检查更新
     *
     * @param context 当前的Activity
     * @param bean    更新的信息
     * @param updateCallback 一些回调
     */
    public static void checkUpdate(final Activity context, final VersionBean bean, final UpdateListener updateCallback) {
        callback = updateCallback;
        if (ActivityUtils.isInvalid(context) || CommonUtils.isNull(bean)) {
            notifyFinished();
            return;
        }
        UpdateApp updateApp = new UpdateApp();
        // Only a force value equal to "1" makes the update compulsory, and downloads are limited
        // to Wi-Fi.
        updateApp.setUpdate(true)
                .setNewVersion(bean.getVersion_no())
                .setApkFileUrl(bean.getDownload_url())
                .setConstraint(StringUtils.isEqual("1", bean.getForce()))
                .setTargetSize(bean.getSize())
                .setUpdateLog(bean.getContent())
                .setOnlyWifi(true);
        updateApp.setTargetPath(getTargetPath());
        updateApp.setHideDialog(false);
        updateApp.dismissNotificationProgress(false);
        updateApp.setOnlyWifi(true);

        // Registered before the dialog is shown, so the null-argument check in showUpdateDialog
        // and any errors reported through CallbackHolder reach onCancel.
        CallbackHolder.setCallback(new ErrorListener() {
            @Override
            public void onError(Exception e) {
                notifyFinished();
            }
        });

        UpdateHelper.showUpdateDialog(updateApp, context, new com.renveza.common.update_app.callback.UpdateCallback() {
            @Override
            public void onStart() {
                // The listener gets onCancel as soon as the update starts, and onConfirm comes
                // later from onFinish.
                notifyFinished();
            }

            @Override
            public void onUpdateFound(UpdateApp updateApp1) {

            }

            @Override
            public void onFinish() {
                if (CommonUtils.isNull(callback)) {
                    return;
                }
                callback.onConfirm();
            }
        });

    }

    /**
     * 显示检查更新对话框
     */
    public static void showUpdateDialog(UpdateApp updateApp, Activity context,
                                        com.renveza.common.update_app.callback.UpdateCallback updateCallback) {
        // Missing input is reported through the registered error listener instead of being thrown.
        if (updateApp == null || ActivityUtils.isInvalid(context)) {
            ErrorListener errorListener = CallbackHolder.getCallback();
            if (errorListener != null) {
                errorListener.onError(new NullPointerException("必要参数不能为空"));
            }
            return;
        }
        Bundle bundle = new Bundle();
        // The UpdateApp reaches the fragment in its arguments bundle under this key.
        bundle.putSerializable("update_dialog_values", updateApp);
        UpdateDialogFragment newFragment = UpdateDialogFragment.newInstance(bundle);
        newFragment.setUpdateCallback(updateCallback);
        // The cast requires the activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        newFragment.show(fragmentManager, "dialog");
    }


    /**
     * 获取升级文件的存放目录
     */
    private static String getTargetPath() {
        if (CommonUtils.isNull(AppContext.getContext())) {
            return "";
        }
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) {
            path = "";
            try {
                path = AppContext.getContext().getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }

        } else {
            path = AppContext.getContext().getCacheDir().getAbsolutePath();
        }
        return path;
    }

    private static void notifyFinished() {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onCancel();
    }

    /**
     * Drops the stored listener so later dialog events are not delivered to it.
     */
    public static void clearCallback() {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback = null;
    }

    /**
     * Both methods are empty by default, so callers override only the outcomes they need.
     */
    public static abstract class UpdateListener {
        public void onCancel() {

        }

        public void onConfirm() {

        }
    }
}
