package net.gaoxin.easttv.thirdplatform.network.http;

import java.io.File;
import java.util.TreeMap;

/**
 * The HTTP the library needs, supplied by the app.
 */
public interface HttpRequester {
    void get2(String url, TreeMap<String, String> params, HttpCallback callback);

    void post3(String url, TreeMap<String, String> params, HttpCallback callback);

    void download(String url, File resultFile, DownloadCallback callback);

    void download2(String url, File resultFile, DownloadCallback callback);

    void deliverString(String result, ResultCallback callback);
}
