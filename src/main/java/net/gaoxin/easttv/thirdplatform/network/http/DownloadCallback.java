package net.gaoxin.easttv.thirdplatform.network.http;

public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure(int code, String message);
}
