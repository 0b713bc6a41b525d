package cn.m4399.operate;

/**
 * Progress of an upgrade step. onProgress gets 4 when a patch merge starts and 5 when the apk is
 * handed to the installer; a download reports (bytes done, bytes total).
 */
public interface UpgradeProgress<T> {
    void onStart();

    void onProgress(long... values);

    void onFinished(int code, String message, T data);
}
