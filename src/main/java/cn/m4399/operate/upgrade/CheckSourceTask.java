package cn.m4399.operate.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.AppContext;
import cn.m4399.operate.FileChecksum;
import cn.m4399.operate.FileUtils;
import cn.m4399.operate.GameBoxRouter;
import cn.m4399.operate.GameUpgradeInfo;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.UpgradeProgress;

import java.io.File;

/**
 * Resolves the local apk path and the cache path for the upgrade.
 */
class CheckSourceTask extends AsyncTask<Void, Void, ApiResult<UpgradeInfo>> {
    /**
     * onStart is called before the background work and onFinished after it, both from AsyncTask's
     * main-thread hooks.
     */
    private final UpgradeProgress<GameUpgradeInfo> listener;

    CheckSourceTask(UpgradeProgress<GameUpgradeInfo> listener) {
        this.listener = listener;
    }

    protected ApiResult<UpgradeInfo> resolveTarget(Void... params) {
        String apk = getSourcePath();
        // Without application info there is no source apk, which is reported as 3.
        if (null == apk) {
            return new ApiResult<>(3, false,
                    ResUtils.stringId("m4399_ope_upd_check_source_error"));
        }

        // Cache path where to save new apk by searching the available
        // spaces.
        String saveTo = resolveCachePath(apk);

        // The checksum reads the whole installed apk, which is why it runs in the background.
        return UpgradeChecker.buildLocalResult(apk,
                FileChecksum.compute(new File(apk)), saveTo);
    }

    /**
     * Get the location of the old version of apk.
     *
     * @return path
     */
    private String getSourcePath() {
        ApplicationInfo internal = GameBoxRouter.applicationInfo();
        return null == internal ? null : internal.sourceDir;
    }

    /**
     * Choose the app cache directory which external storage has the spaces
     * more than 1.5 times of the apk size. Otherwise, choose the internal
     * storage.
     *
     * @param apk game apk path, string
     * @return a string to save new downloaded apk
     */
    private String resolveCachePath(final String apk) {
        String dest = AppContext.options().dirName;
        Context context = AppContext.context();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            // External storage is chosen only when it is mounted, its files dir exists, and its
            // free space exceeds 1.5 times the apk size.
            if (external != null && external.exists()) {
                StatFs stats = new StatFs(external.getPath());
                // Both sides are whole MB, truncated by the shifts. With 4096-byte blocks and
                // 1,048,576 free blocks, spaces is 1024 * 4 = 4096 MB; a 100 MB apk then needs
                // more than 150 MB. An apk under 1 MB gives a limit of 0.
                long limit = new File(apk).length() >> 20;
                double spaces = (stats.getAvailableBlocks() >> 10) * (stats.getBlockSize() >> 10);
                // Spaces are enough?
                if (spaces > limit * 1.5) {
                    return external.getAbsolutePath() + File.separator + dest;
                }
            }
        }

        // Internal cache path is always available
        String internal = context.getCacheDir().getAbsolutePath() + File.separator + dest;
        // This is the fallback when external storage is unmounted, missing or short of space. The
        // directory is created and made accessible before its path is returned.
        FileUtils.createDir(internal);
        FileUtils.makeAccessible(internal);
        return internal;
    }

    protected void notifyResult(ApiResult<UpgradeInfo> result) {
        listener.onFinished(result.code(), result.message(), result.data());
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ApiResult<UpgradeInfo> doInBackground(Void... voids) {
        return resolveTarget(voids);
    }

    @Override
    protected void onPostExecute(ApiResult<UpgradeInfo> result) {
        notifyResult(result);
    }
}
