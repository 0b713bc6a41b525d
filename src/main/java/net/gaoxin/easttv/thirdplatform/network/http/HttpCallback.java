package net.gaoxin.easttv.thirdplatform.network.http;

public interface HttpCallback {
    void onSuccess(String body);

    void onFailure(int code, String message);
}
