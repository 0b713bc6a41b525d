package cn.m4399.ad.support.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.m4399.ad.downloader.DownloadListener;
import cn.m4399.ad.support.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a worker thread; the listener hears on the main thread.
 */
public class FileDownloader {

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void download(final String url, final String path, final DownloadListener listener) {
        final File file = new File(path);
        if (file.length() > 0) {
            finish(listener, 1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                File part = new File(path + ".part");
                HttpURLConnection connection = null;
                try {
                    part.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    final float total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            final float percent = total > 0 ? done * 100f / total : 0;
                            final float increments = n;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent, increments);
                                }
                            });
                        }
                    }
                    finish(listener, part.renameTo(file) ? 0 : 2);
                } catch (Exception e) {
                    Logger.warn("Download failed: %s, %s", url, e);
                    part.delete();
                    finish(listener, 2);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "m4399ad-download").start();
    }

    private static void finish(final DownloadListener listener, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(code);
            }
        });
    }

    /**
     * @return the path of the downloaded file, or null when there is none
     */
    public static String readFile(Context context, String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
