package cn.m4399.ad.downloader;

import org.json.JSONObject;

/**
 * A downloader of the host app that the SDK can hand its downloads to.
 */
public interface AdCallback {
    void download(String url, JSONObject args, DownloadListener listener);
}
