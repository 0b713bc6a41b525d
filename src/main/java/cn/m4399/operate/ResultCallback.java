package cn.m4399.operate;

public interface ResultCallback<T> {
    void onResult(Result<T> result);
}
