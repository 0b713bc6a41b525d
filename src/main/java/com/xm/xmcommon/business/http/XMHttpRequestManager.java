package com.xm.xmcommon.business.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a text body gzip-compressed (Content-Encoding: gzip); the answer comes on OkHttp's thread.
 */
public class XMHttpRequestManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The property "shadow.ad.server", when set, replaces the scheme and host of *.example urls. */
    static String rebase(String url) {
        String server = System.getProperty("shadow.ad.server");
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String host = pathStart < 0 ? url.substring(hostStart + 3) : url.substring(hostStart + 3, pathStart);
        return host.endsWith(".example") ? server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart)) : url;
    }

    public static void postWithGzip(String url, String body, final XMRequestCallback callback) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(body.getBytes(StandardCharsets.UTF_8));
            }
            data = out.toByteArray();
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
            return;
        }
        Request request = new Request.Builder().url(rebase(url))
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure("HTTP " + response.code());
                }
            }
        });
    }
}
