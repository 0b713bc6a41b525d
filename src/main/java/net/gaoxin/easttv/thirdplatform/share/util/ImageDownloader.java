package net.gaoxin.easttv.thirdplatform.share.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformManager;
import net.gaoxin.easttv.thirdplatform.network.http.DownloadCallback;
import net.gaoxin.easttv.thirdplatform.network.http.HttpRequester;

/**
 * Downloads an image to a path through the app's requester; the answer (the path) comes on the
 * main thread.
 */
public class ImageDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final String destPath, String url, final Callback<String> callback) {
        HttpRequester requester = ThirdPlatformManager.getRequester();
        if (requester == null || url == null || destPath == null) {
            fail(callback, -1, "no image");
            return;
        }
        requester.download(url, new File(destPath), new DownloadCallback() {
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
        });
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
