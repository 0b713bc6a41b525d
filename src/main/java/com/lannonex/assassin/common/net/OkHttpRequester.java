package com.lannonex.assassin.common.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import com.lannonex.assassin.common.http.HostSetting;

import net.gaoxin.easttv.thirdplatform.network.http.DownloadCallback;
import net.gaoxin.easttv.thirdplatform.network.http.HttpCallback;
import net.gaoxin.easttv.thirdplatform.network.http.HttpRequester;
import net.gaoxin.easttv.thirdplatform.network.http.ResultCallback;
import net.gaoxin.easttv.thirdplatform.util.ObjectUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于 OkHttp 的请求实现
 */
public class OkHttpRequester implements HttpRequester {
    /**
     * Reported when OkHttp fails a get2 or post3 call.
     */
    private final static int ERROR_REQUEST_FAILED = -10001;/**< 请求失败错误常量 */
    /**
     * Reported for bad arguments and for every download failure, both network and file errors.
     */
    private final static int ERROR_LOCAL = -10002;/**< 本地错误常量 */
    /**
     * Not read anywhere in this class.
     */
    private final static int DEFAULT_RETRY_COUNT = 10;

    private static OkHttpRequester instance = null;/**< 单例 */
    private OkHttpClient client = null;/**< Client */

    private OkHttpRequester() {
        initClient();
    }

    public static OkHttpRequester getInstance() {
        if (instance == null) {
            synchronized (OkHttpRequester.class) {
                if (instance == null) {
                    instance = new OkHttpRequester();
                }
            }
        }
        return instance;
    }


    /**
     * Runs once from the constructor. A client that already exists is kept. Read, connect and
     * write timeouts are 60 seconds each.
     */
    private void initClient() {
        if (!ObjectUtils.isEmpty(client)) {
            return;
        }
        client = new OkHttpClient().newBuilder()
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();
    }


    @Override
    public void get2(String url, TreeMap<String, String> paramsMap, final HttpCallback callback) {
        // An empty url, or a missing client, fails at once with ERROR_LOCAL and sends no request.
        if (ObjectUtils.isEmpty(url) || ObjectUtils.isEmpty(client)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "url is null!!!");
            }
            return;
        }

        Request request = new Request.Builder()
                .url(buildUrl(HostSetting.rebase(url), paramsMap))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onFailure(ERROR_REQUEST_FAILED, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }

    @Override
    public void post3(String url, TreeMap<String, String> paramsMap, final HttpCallback callback) {
        if (ObjectUtils.isEmpty(url) || ObjectUtils.isEmpty(client)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "url is null!!!");
            }
            return;
        }

        FormBody formBody = buildFormBody(paramsMap);
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onFailure(ERROR_REQUEST_FAILED, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }

    @Override
    public void download(String url, final File resultFile, final DownloadCallback callback) {
        // An empty url, or a missing client, reports a message that names resultFile.
        if (ObjectUtils.isEmpty(url) || ObjectUtils.isEmpty(client)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "resultFile is null!!!");
            }
            return;
        }

        if (ObjectUtils.isEmpty(resultFile)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "resultFile is null!!!");
            }
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long total = response.body().contentLength();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        if (!ObjectUtils.isEmpty(callback)) {
                            callback.onFailure(ERROR_LOCAL, "HTTP " + response.code());
                        }
                        return;
                    }
                    is = response.body().byteStream();
                    fos = new FileOutputStream(resultFile);
                    // The body is copied in 2048-byte chunks until the stream signals its end with
                    // -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (!ObjectUtils.isEmpty(callback)) {
                        callback.onSuccess(resultFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    if (!ObjectUtils.isEmpty(callback)) {
                        callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                    }
                } finally {
                    // The input stream is closed before the output stream. If a close fails,
                    // onFailure is reported as well.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        if (!ObjectUtils.isEmpty(callback)) {
                            callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void download2(String url, final File resultFile, final DownloadCallback callback) {
        if (ObjectUtils.isEmpty(url) || ObjectUtils.isEmpty(client)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "resultFile is null!!!");
            }
            return;
        }

        if (ObjectUtils.isEmpty(resultFile)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onFailure(ERROR_LOCAL, "resultFile is null!!!");
            }
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!ObjectUtils.isEmpty(callback)) {
                    callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long total = response.body().contentLength();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(resultFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (!ObjectUtils.isEmpty(callback)) {
                        callback.onSuccess(resultFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    if (!ObjectUtils.isEmpty(callback)) {
                        callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        if (!ObjectUtils.isEmpty(callback)) {
                            callback.onFailure(ERROR_LOCAL, ObjectUtils.isEmpty(e) ? "" : e.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void deliverString(String result, ResultCallback callback) {
        if (!ObjectUtils.isEmpty(callback)) {
            callback.onResult(result);
        }
    }

    /**
     * 拼接URL
     *
     * @param url      基本路径 例如：http://www.baidu.com
     * @param paramMap 参数
     * @return 拼接参数后的URL
     */
    public static String buildUrl(String url, Map<String, String> paramMap) {
        // A null or empty map returns the url unchanged.
        if (ObjectUtils.isEmpty(paramMap)) {
            return url;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String value = entry.getValue();
                // URLEncoder encodes spaces as +, and other reserved characters as %XX.
                value = URLEncoder.encode(value, "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }

            // Removes the & left after the last pair.
            sb.deleteCharAt(sb.length() - 1);

            url = sb.toString();
        } catch (UnsupportedEncodingException e) {
        }

        return url;
    }






    /**
     * An empty or null map gives an empty form body.
     */
    public static FormBody buildFormBody(Map<String, String> paramMap) {
        FormBody.Builder builder = new FormBody.Builder();
        if (ObjectUtils.isEmpty(paramMap)) {
            return builder.build();
        }

        try {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String value = entry.getValue();
                // Each value is URL-encoded before it is added. If encoding fails partway, the
                // pairs added so far are still sent.
                value = URLEncoder.encode(value, "UTF-8");
                builder.addEncoded(URLEncoder.encode(entry.getKey(), "UTF-8"), value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}
