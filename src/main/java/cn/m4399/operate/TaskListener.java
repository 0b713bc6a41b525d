package cn.m4399.operate;

public interface TaskListener<T> {
    void onStart();

    void onProgress(long... values);

    void onFinished(ApiResult<T> result);
}
