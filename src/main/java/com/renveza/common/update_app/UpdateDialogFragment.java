package com.renveza.common.update_app;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renveza.common.R;
import com.renveza.common.download.DownloadListener;
import com.renveza.common.download.FileDownloadTask;
import com.renveza.common.toast.Toaster;
import com.renveza.common.update_app.callback.CallbackHolder;
import com.renveza.common.update_app.callback.ErrorListener;
import com.renveza.common.update_app.callback.UpdateCallback;
import com.renveza.common.update_app.view.ObliqueProgressBar;

import java.io.File;
import java.io.IOException;

/**
 * 升级对话框：显示 Bundle 中 "update_dialog_values" 的 UpdateApp，点击升级后把 apk 下载到 targetPath，
 * 进度显示在 ObliqueProgressBar 上（dismissNotificationProgress 为 false 时也在通知栏），下载完成后打开安装器。
 * onlyWifi 时只在 Wi-Fi 下下载；hideDialog 时下载一开始就关闭对话框。强制升级时不能关闭，直到安装。
 * 出错交给 CallbackHolder 的 ErrorListener。
 */
public class UpdateDialogFragment extends DialogFragment {

    private UpdateCallback updateCallback;
    private UpdateApp updateApp;

    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateDialogFragment setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateApp = getArguments() == null ? null : (UpdateApp) getArguments().getSerializable(UpdateApp.KEY);
        setCancelable(updateApp == null || !updateApp.isConstraint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.update_app_dialog, container, false);
        if (updateApp == null) {
            notifyError(new IllegalArgumentException("update_dialog_values"));
            return root;
        }
        TextView title = root.findViewById(R.id.update_title);
        TextView content = root.findViewById(R.id.update_content);
        final Button ok = root.findViewById(R.id.update_ok);
        View close = root.findViewById(R.id.update_close);
        final ObliqueProgressBar progress = root.findViewById(R.id.update_progress);
        title.setText(getString(R.string.update_title, updateApp.getNewVersion()));
        String size = TextUtils.isEmpty(updateApp.getTargetSize()) ? "" : getString(R.string.update_size, updateApp.getTargetSize()) + "\n";
        content.setText(size + (updateApp.getUpdateLog() == null ? "" : updateApp.getUpdateLog()));
        close.setVisibility(updateApp.isConstraint() ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining an optional update lets the caller go on, as a started update does.
                if (updateCallback != null) {
                    updateCallback.onStart();
                }
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateApp.isOnlyWifi() && !isWifi()) {
                    Toaster.show(R.string.update_only_wifi);
                    return;
                }
                ok.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                download(progress);
            }
        });
        if (updateCallback != null) {
            updateCallback.onUpdateFound(updateApp);
        }
        return root;
    }

    private void download(final ObliqueProgressBar progress) {
        // A forced update keeps its dialog over the app until the new apk is installed.
        if (updateCallback != null && !updateApp.isConstraint()) {
            updateCallback.onStart();
        }
        String url = updateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(updateApp.getTargetPath())) {
            notifyError(new IllegalArgumentException("apk url or target path missing"));
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk")) {
            name = updateApp.getNewVersion() + ".apk";
        }
        final File apk = new File(updateApp.getTargetPath(), name);
        final Context context = getActivity().getApplicationContext();
        final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(new NotificationChannel("update_app", getString(R.string.update_ok), NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "update_app")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.update_title, updateApp.getNewVersion()))
                .setOnlyAlertOnce(true);
        if (updateApp.isHideDialog() && !updateApp.isConstraint()) {
            dismissAllowingStateLoss();
        }
        new FileDownloadTask(url, apk, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long totalSize) {
                progress.setPerCent(percent);
                if (!updateApp.isDismissNotificationProgress()) {
                    notifications.notify(R.id.update_progress, notification.setProgress(100, percent, false).build());
                }
            }

            @Override
            public void onFailure() {
                notifyError(new IOException("download failed: " + apk));
            }

            @Override
            public void onDone() {
                notifications.cancel(R.id.update_progress);
                if (updateCallback != null) {
                    updateCallback.onFinish();
                }
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
                if (!updateApp.isConstraint()) {
                    dismissAllowingStateLoss();
                } else if (getView() != null) {
                    getView().findViewById(R.id.update_ok).setEnabled(true);
                }
            }
        }).execute();
    }

    private boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void notifyError(Exception e) {
        ErrorListener listener = CallbackHolder.getCallback();
        if (listener != null) {
            listener.onError(e);
        }
        if (getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
