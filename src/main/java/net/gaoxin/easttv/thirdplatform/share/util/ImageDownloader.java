package net.gaoxin.easttv.thirdplatform.share.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformManager;
import net.gaoxin.easttv.thirdplatform.network.http.DownloadCallback;
import net.gaoxin.easttv.thirdplatform.network.http.HttpRequester;

/**
 * Downloads an image to a path through the app's requester (a data: url is decoded there); the
 * answer (the path) comes on the main thread.
 */
public class ImageDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final String destPath, String url, final Callback<String> callback) {
        HttpRequester requester = ThirdPlatformManager.getRequester();
        if (requester == null || url == null || destPath == null) {
            fail(callback, -1, "no image");
            return;
        }
        DownloadCallback done = new DownloadCallback() {
            @Override
            public void onSuccess(final String path) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                fail(callback, code, message);
            }
        };
        if (url.startsWith("data:")) {
            // base64 data (data:image/png;base64,...) is decoded into the file
            try (FileOutputStream out = new FileOutputStream(destPath)) {
                out.write(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT));
            } catch (IOException | IllegalArgumentException e) {
                done.onFailure(-1, e.getMessage());
                return;
            }
            done.onSuccess(destPath);
            return;
        }
        requester.download(url, new File(destPath), done);
    }

    private static void fail(final Callback<String> callback, final int code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    public interface Callback<T> {
        void onSuccess(T value);

        void onFailure(int code, String message);
    }
}
