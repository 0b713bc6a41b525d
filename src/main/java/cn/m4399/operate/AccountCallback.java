package cn.m4399.operate;

public interface AccountCallback<T> {
    void onResult(ApiResult<T> result);
}
