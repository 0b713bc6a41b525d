package cn.m4399.operate.recharge.thirdparty.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.m4399.operate.ApiUrls;

/**
 * Asynchronous HTTP client: requests run on a pool, answers come back on the main thread; 2xx
 * answers go to onSuccess, the rest to onFailure.
 */
public class HttpRequestClient {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final int TIMEOUT_MS = 15000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void get(String url, ResponseCallback callback) {
        send("GET", url, null, callback);
    }

    public void post(String url, RequestParams params, ResponseCallback callback) {
        send("POST", url, params, callback);
    }

    private void send(final String method, final String url, final RequestParams params, final ResponseCallback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] headers = new Header[0];
                byte[] body = new byte[0];
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ApiUrls.resolve(url)).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod(method);
                    if (params != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(params.toForm().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    headers = headersOf(connection);
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? body : readAll(in);
                } catch (IOException e) {
                    error = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                deliver(callback, status, headers, body, error);
            }
        });
    }

    private void deliver(final ResponseCallback callback, final int status, final Header[] headers,
                         final byte[] body, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null && status >= 200 && status < 300) {
                    callback.onSuccess(status, headers, body);
                } else {
                    callback.onFailure(status, headers, body,
                            error != null ? error : new IOException("HTTP " + status));
                }
            }
        });
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                for (String value : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), value));
                }
            }
        }
        return headers.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
