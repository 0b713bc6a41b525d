/*
 * Rebuilds a full apk from the installed apk and a downloaded patch on a background thread, then
 * starts installation. doInBackground checks both inputs, writes to the patch path with ".patch"
 * removed and calls the native applyPatch. onPostExecute reports through the UpgradeProgress
 * listener, sending stage 4 before the merge and stage 5 just before the installer is launched.
 */
package cn.m4399.operate.upgrade;

import android.os.AsyncTask;
import android.support.annotation.Keep;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.FileUtils;
import cn.m4399.operate.GameBoxRouter;
import cn.m4399.operate.Logger;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.UpgradeProgress;

import java.io.File;

/**
 * If the patch file to be upgrade, merge the full file.
 */
class TaskMerge extends AsyncTask<String, Void, ApiResult<Void>> {
    /**
     * Set in doInBackground and read on the main thread in onResult, which installs or deletes the
     * merged file.
     */
    private String patchPath;
    UpgradeProgress<Void> listener;

    public TaskMerge(UpgradeProgress<Void> l) {
        listener = l;
    }

    @Override
    protected void onPreExecute() {
        if (null != listener) listener.onProgress(4L);
    }

    @Override
    protected ApiResult<Void> doInBackground(String[] params) {
        // Apk source path, patch file
        String oldPath = params[0];
        final String patch = params[1];

        if (!FileUtils.exists(patch) || !FileUtils.exists(oldPath))
            return new ApiResult<>(1, false, ResUtils.stringId("m4399_ope_upd_error_file_access"));

        // Example: "/cache/game.apk.patch" becomes "/cache/game.apk". String.replace removes every
        // occurrence of ".patch", not only a trailing one.
        patchPath = patch.replace(".patch", "");
        // Remove the merged file if any
        FileUtils.delete(patchPath);

        if (!FileUtils.createFile(patchPath)) {
            return new ApiResult<>(1, false, ResUtils.stringId("m4399_ope_upd_error_merge_io"));
        } else {
            FileUtils.makeAccessible(patchPath);
        }

        Logger.log("%s, %s, %s", patch, oldPath, patchPath);
        // applyPatch returns 0 on success; any other value becomes code 2.
        int result = applyPatch(oldPath, patch, patchPath);
        return result == 0
                ? new ApiResult<Void>(ApiResult.SUCCESS)
                : new ApiResult<Void>(2, false,
                        ResUtils.stringId("m4399_ope_upd_error_merge_xdelta3"));
    }

    @Keep
    public static native int applyPatch(String src, String delta, String out);

    protected void onResult(ApiResult<Void> result) {
        if (null == listener) {
            Logger.log("Patch merge finished, bug progress listener is null");
            return;
        }
        if (result.isSuccess()) {
            listener.onProgress(5L);
            // After a successful merge, onFinished is called only if the installer fails to
            // launch, and then with code 3.
            if (!GameBoxRouter.installApk(new File(patchPath))) {
                listener.onFinished(3, ResUtils.getString(ResUtils.stringId("m4399_ope_upd_error_launch_apk_installer")), null);
            }
        } else {
            listener.onFinished(result.code(), result.message(), null);
            FileUtils.delete(patchPath);
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> result) {
        onResult(result);
    }
}
