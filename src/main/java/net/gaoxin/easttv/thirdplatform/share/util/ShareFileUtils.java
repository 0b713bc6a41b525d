package net.gaoxin.easttv.thirdplatform.share.util;

import android.content.Context;

import java.io.File;

public class ShareFileUtils {

    /** The folder share images are prepared in. */
    public static String getShareDir(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
