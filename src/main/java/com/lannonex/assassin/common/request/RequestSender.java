package com.lannonex.assassin.common.request;

import android.os.Handler;
import android.os.Looper;

import com.renveza.common.callback.ResponseCallback;
import com.lannonex.assassin.common.http.HostSetting;
import com.lannonex.assassin.common.net.OkHttpRequester;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one request over OkHttp: method "get" puts the parameters in the query, anything else
 * posts them as a form. A failed call is tried again up to retryCount times; timeout is in
 * milliseconds (0: the client's default). serverType names the signing the server expects and is
 * sent as the header "X-Sign-Type". The text answer, or the error, comes on the main thread.
 */
public class RequestSender {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void send(String url, String method, Map params, final int retryCount, int timeout,
                            String serverType, final ResponseCallback callback) {
        url = HostSetting.rebase(url);
        TreeMap<String, String> map = new TreeMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (key != null && value != null) {
                    map.put(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        if (method != null && method.toLowerCase().contains("get")) {
            builder.url(OkHttpRequester.buildUrl(url, map)).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(form.build());
        }
        if (serverType != null) {
            builder.header("X-Sign-Type", serverType);
        }
        OkHttpClient client = timeout > 0 ? CLIENT.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build() : CLIENT;
        enqueue(client, builder.build(), retryCount, callback);
    }

    private static void enqueue(final OkHttpClient client, final Request request, final int retriesLeft,
                                final ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(client, request, retriesLeft - 1, callback);
                } else {
                    deliverError(callback, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(callback, "HTTP " + response.code());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(body);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final ResponseCallback callback, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }
}
