package com.lannonex.assassin.module.resdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannonex.assassin.common.http.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into a file (through a ".tmp" file, renamed when complete) and reports start,
 * progress, completion or failure on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, final File file, final DownloadListener2 listener) {
        client.newCall(new Request.Builder().url(HostSetting.rebase(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        failed(listener);
                        return;
                    }
                    final long length = response.body().contentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(length);
                        }
                    });
                    long done = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long progress = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        failed(listener);
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(file);
                        }
                    });
                } catch (IOException e) {
                    tmp.delete();
                    failed(listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failed(final DownloadListener2 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
