/*
 * Process-wide cache of the resource version and of the update flag, both filled lazily from
 * ResourceUtils, plus a random splash-tip picker.
 */
package com.lannonex.assassin.module.resdownload.cache;

import android.content.Context;

import com.lannonex.assassin.R;
import com.lannonex.assassin.util.CommonUtils;

import java.util.Random;

public class ResourceManager {

    private static ResourceManager instance;
    private String cachedVersion;
    private boolean needUpdate;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * The version is read once and memoized. An empty or null cache triggers a reread, and
     * clearCache forces the next call to read the disk again.
     */
    public String getCachedVersion() {
        if (CommonUtils.isEmptyOrNullString(cachedVersion)) {
            cachedVersion = ResourceUtils.getLatestVersion();
        }

        return cachedVersion;
    }

    public void clearCache() {
        cachedVersion = null;
    }

    /**
     * The flag is sticky: once a check returns true it is never rechecked, while a false result is
     * recomputed on every call.
     */
    public boolean isUpdateNeeded() {
        if (!needUpdate) {
            needUpdate = ResourceUtils.hasNewerVersion();
        }
        return needUpdate;
    }

    public String getSplashTip(Context context) {
        String tip = "小提示:做任务可以获得大量金币和领悟值";
        if (context == null) {
            return tip;
        }

        String[] tips = context.getResources().getStringArray(R.array.splash_tips);
        if (tips == null || tips.length == 0) {
            return tip;
        }

        // Picks an entry uniformly, e.g. with 5 tips the index is 0 to 4. The "小提示:" prefix is
        // added here, so the array entries are used without it.
        int index = new Random().nextInt(tips.length);

        return "小提示:" + tips[index];
    }
}
