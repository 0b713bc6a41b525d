/*
 * Saves an image into a gallery folder, either by copying a local file or by downloading a remote
 * URL. It then passes the result to MediaUtils.scanFile and reports the saved File through
 * Callback2. saveImage checks the context and storage and sends non-http paths to moveLocalImage,
 * which runs on the calling thread. Otherwise it streams the download to disk and posts the
 * outcomes from that path through the MainHandlerHolder handler. Both paths overwrite any existing
 * file of the same name.
 */
package com.lannonex.assassin.module.share;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gx.easttv.core.common.utils.ActivityUtils;
import com.gx.easttv.core.common.utils.FileNameUtils;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.util.MediaUtils;
import com.lannonex.assassin.module.share.loader.ImageDownloadCallback;
import com.lannonex.assassin.module.share.loader.ImageDownloader;
import com.lannonex.assassin.module.share.loader.MainHandlerHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareImageUtils {

    public static final String CAMERA_DIR = "DCIM/Camera";
    public static final String APP_DIR = "DCIM/demoapp";

    /**
     * Creates DCIM/demoapp under external storage on first use, including any missing parents, and
     * returns its absolute path.
     */
    public static String getSaveDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A destroyed context, a missing SD card or an empty URL fails at once. needAppendSuffix
     * passes newFileName through FileNameUtils.toFileName; otherwise the name is used as given.
     */
    public static void saveImage(final Context context, String url, final String dir, final String newFileName, final boolean needAppendSuffix,
                                 final Callback2 callback) {
        if (!isContextValid(context)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure();
            }
            return;
        }

        if (!MediaUtils.isSdCardExist() || TextUtils.isEmpty(url)) {
            LogUtils.log("saveImage-!CommonUtils.isSDCardExsit() || TextUtils.isEmpty(url)");
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure();
            }
            return;
        }

        if (isLocalPath(url)) {
            moveLocalImage(context, url, dir, newFileName, callback);
            return;
        }

        // onFailure here reaches the callback on whatever thread ImageDownloader calls it from.
        // Only the onSuccess outcomes below are posted to the main handler.
        ImageDownloader.download(url, new ImageDownloadCallback() {
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(final InputStream inputStream) {
                if (inputStream == null) {
                    MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
                    return;
                }
                File saveFile = null;
                OutputStream outputStream = null;
                try {

                    // mkdir creates only the last folder, so dir's parent must already exist;
                    // otherwise the FileOutputStream below throws and a failure is posted.
                    File saveDir = new File(dir);
                    if (!saveDir.exists()) {
                        saveDir.mkdir();
                    }
                    if (needAppendSuffix) {
                        saveFile = new File(saveDir, FileNameUtils.toFileName(newFileName));
                    } else {
                        saveFile = new File(saveDir, newFileName);
                    }
                    // The false argument means overwrite rather than append, so an existing file
                    // with that name is replaced.
                    outputStream = new FileOutputStream(saveFile, false);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks until read returns no more bytes.
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }
                    // The scan runs before success is posted, and the file is copied into a final
                    // local so that the main-thread Runnable can use it.
                    MediaUtils.scanFile(context, saveFile);
                    final File finalSaveFile = saveFile;
                    if (!ObjectUtils.isEmpty(callback)) {
                        MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(finalSaveFile);
                            }
                        });
                    }
                } catch (Exception e) {
                    MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });

                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies synchronously and reports on the calling thread; the source must be an existing
     * regular file.
     */
    public static void moveLocalImage(final Context context, final String url, final String dir, final String newFileName, final Callback2 callback) {
        if (!isContextValid(context)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure();
            }
            return;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File localFile = new File(url);
            if (!localFile.exists() || !localFile.isFile()) {
                LogUtils.log("moveLocalImage-!localFile.exists() || !localFile.isFile()");
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onFailure();
                }
                return;
            }

            File saveDir = new File(dir);
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }

            // A name without a dot borrows the source's extension, e.g. "share" with source
            // "/p/a.jpg" becomes "share.jpg". If the source path has no dot, subSequence throws
            // and the catch reports failure.
            String fileName = newFileName;
            if (!newFileName.contains(".")) {
                fileName = newFileName +
                        localFile.getAbsolutePath().subSequence(localFile.getAbsolutePath().lastIndexOf("."), localFile.getAbsolutePath().length()).toString();
            }
            File saveFile = new File(saveDir, fileName);
            inputStream = new FileInputStream(localFile);
            outputStream = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            MediaUtils.scanFile(context, saveFile);
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onSuccess(saveFile);
            }
        } catch (Exception e) {
            LogUtils.log("saveImage-onLoadFailed>>" + e);
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure();
            }

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isValidTarget(Context context, ImageView imgView) {

        if (ObjectUtils.isEmpty((Object) context)
                || ObjectUtils.isEmpty(imgView)) {
            return false;
        }

        return true;
    }

    /**
     * Only a context that ActivityUtils.isDestroyed reports as destroyed is rejected.
     */
    private static boolean isContextValid(Context context) {
        if (ActivityUtils.isDestroyed(context)) {
            return false;
        }

        return true;
    }

    /**
     * Anything without an http or https prefix is treated as a file path, e.g. "/sdcard/a.png"
     * takes the copy route. saveImage has already rejected an empty URL before this check.
     */
    private static boolean isLocalPath(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        return true;
    }


    /**
     * onSuccess receives the written file, and onFailure carries no reason.
     */
    public interface Callback2 {
        public void onSuccess(File file);

        public void onFailure();
    }
}
