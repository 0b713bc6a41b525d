package com.renveza.common.update_app;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renveza.common.R;
import com.renveza.common.download.DownloadListener;
import com.renveza.common.download.FileDownloadTask;
import com.renveza.common.update_app.callback.CallbackHolder;
import com.renveza.common.update_app.callback.ErrorListener;
import com.renveza.common.update_app.callback.UpdateCallback;
import com.renveza.common.update_app.view.ObliqueProgressBar;

import java.io.File;
import java.io.IOException;

/**
 * 升级对话框：显示 Bundle 中 "update_dialog_values" 的 UpdateApp，点击升级后把 apk 下载到 targetPath，
 * 进度显示在 ObliqueProgressBar 上。强制升级时不能关闭。出错交给 CallbackHolder 的 ErrorListener。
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
        if (updateCallback != null) {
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
        new FileDownloadTask(url, apk, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long totalSize) {
                progress.setPerCent(percent);
            }

            @Override
            public void onFailure() {
                notifyError(new IOException("download failed: " + apk));
            }

            @Override
            public void onDone() {
                if (updateCallback != null) {
                    updateCallback.onFinish();
                }
                dismissAllowingStateLoss();
            }
        }).execute();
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
