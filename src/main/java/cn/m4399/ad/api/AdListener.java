package cn.m4399.ad.api;

/**
 * Base listener of an ad: its errors.
 */
public interface AdListener {
    void onError(String message);
}
