package com.lannonex.assassin.module.share.loader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an image over HTTP and hands its stream to the callback on the download thread.
 */
public class ImageDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(String url, final ImageDownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            callback.onFailure();
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure();
                        return;
                    }
                    callback.onSuccess(response.body().byteStream());
                } finally {
                    response.close();
                }
            }
        });
    }
}
