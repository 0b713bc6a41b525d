package net.gaoxin.easttv.thirdplatform.network.http;

public interface ResultCallback {
    void onResult(String result);
}
