package cn.m4399.operate;

/**
 * An ApiResult handed to a ResultCallback.
 */
public class Result<T> extends ApiResult<T> {
    public Result(ApiResult<T> result) {
        super(result.getCode(), result.isSuccess(), result.getMessage(), result.getData());
    }
}
