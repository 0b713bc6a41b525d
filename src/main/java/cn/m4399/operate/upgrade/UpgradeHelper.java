/*
 * Static entry points for the upgrade flow: checking for an update, showing the dialog, locating
 * the installed apk, downloading the new apk or patch, and installing it. Download and merge run
 * as AsyncTasks on the thread pool executor. Their listeners are wrapped so that UpgradeInfo is
 * marked downloaded or merged as each stage completes. install later reads those marks to choose
 * between installing the file directly, merging a patch first, or failing with code 3.
 */
package cn.m4399.operate.upgrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.DownloadTask;
import cn.m4399.operate.FileUtils;
import cn.m4399.operate.GameBoxRouter;
import cn.m4399.operate.GameUpgradeInfo;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.TaskListener;
import cn.m4399.operate.UpgradeProgress;

import java.io.File;

public class UpgradeHelper {
    /*package*/ static final float MB_BYTES = 1024.0f * 1024;

    public static void checkUpgrade(final AccountCallback<UpgradeInfo> callback) {
        new UpgradeChecker().check(callback);
    }

    public static void install(final UpgradeInfo details,
                               final UpgradeProgress<Void> progress) {
        if (details.isApkReady()) {
            progress.onProgress(5L);
            if (!GameBoxRouter.installApk(new File(details.downloadPath()))) {
                progress.onFinished(3,
                        ResUtils.getString(ResUtils.stringId("m4399_ope_upd_error_launch_apk_installer")), null);
            }
        } else if (details.isPatchReady()) {
            // The arguments passed below are the installed apk path and the downloaded file, in
            // the order TaskMerge.doInBackground reads them as params[0] and params[1].
            new TaskMerge(new UpgradeProgress<Void>() {
                @Override
                public void onStart() {
                    progress.onStart();
                }

                @Override
                public void onFinished(int status, String message, Void content) {
                    progress.onFinished(status, message, null);
                }

                @Override
                public void onProgress(long... values) {
                    progress.onProgress(values);
                    // TaskMerge sends stage 5 after a successful merge and before it launches the
                    // installer. The details are therefore marked merged even if the installer
                    // then fails to start.
                    if (values[0] == 5L) {
                        details.markMerged();
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    details.sourceApkPath(), details.downloadPath());
        } else {
            progress.onFinished(3,
                    ResUtils.getString(ResUtils.stringId("m4399_ope_upd_error_no_file")), null);
        }
    }

    public static void showUpgradeDialog(final UpgradeInfo details,
                                         DialogInterface.OnDismissListener callback) {
        // The dialog is built on the activity held by OperateSdk, and the caller's dismiss
        // listener is attached before show().
        Dialog d = new UpgradeDialog(OperateSdk.getInstance().getActivity(), details);
        d.setOnDismissListener(callback);
        d.show();
    }

    public static void checkSource(UpgradeProgress<GameUpgradeInfo> progress) {
        new CheckSourceTask(progress)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void downloadPatch(final UpgradeInfo info,
                                     final UpgradeProgress<Void> progress) {
        // The same download path receives either the patch or the full apk, depending on
        // info.isPatch().
        String patchPath = info.downloadPath();
        AsyncTask<String, Long, ApiResult<Void>> task = new DownloadTask(
                new TaskListener<Void>() {
                    @Override
                    public void onStart() {
                        progress.onStart();
                    }

                    @Override
                    public void onProgress(long... params) {
                        progress.onProgress(params);
                    }

                    @Override
                    public void onFinished(ApiResult<Void> result) {
                        int status = result.code();
                        progress.onFinished(status, result.message(), result.data());
                        // Codes 0 and -1 both mark the download complete; any other code leaves
                        // info unmarked.
                        if (status == 0 || status == -1) {
                            info.markDownloaded();
                        }
                    }
                });

        // The target file is created and made accessible before the task starts. If that fails,
        // the task never runs and the caller gets code 3.
        if (FileUtils.createFile(patchPath)) {
            FileUtils.makeAccessible(patchPath);
            if (info.isPatch()) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        info.patchUrl(), patchPath, info.patchChecksum());
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        info.apkUrl(), patchPath, info.apkChecksum());
            }
        } else {
            progress.onFinished(3,
                    ResUtils.getString(ResUtils.stringId("m4399_download_error_io")), null);
        }
    }
}
