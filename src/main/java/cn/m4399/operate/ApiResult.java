package cn.m4399.operate;

/**
 * Outcome of an SDK operation: a code, whether it succeeded, a message and optional data.
 */
public class ApiResult<T> {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int SKIPPED = 5;
    public static final int DISABLED = 6;

    private final int code;
    private final boolean success;
    private final String message;
    private final T data;

    public ApiResult(int code) {
        this(code, code == SUCCESS, "", null);
    }

    public ApiResult(int code, T data) {
        this(code, code == SUCCESS, "", data);
    }

    public ApiResult(long code, boolean success, String message) {
        this(code, success, message, null);
    }

    public ApiResult(long code, boolean success, int messageRes) {
        this(code, success, ResUtils.getString(messageRes), null);
    }

    public ApiResult(long code, boolean success, String message, T data) {
        this.code = (int) code;
        this.success = success;
        this.message = message;
        this.data = data;
    }

    /**
     * Copies code, outcome and message of another result; the data is not carried over.
     */
    public ApiResult(ApiResult<?> other) {
        this(other.code, other.success, other.message, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public T data() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", success=" + success + ", message='" + message + "', data=" + data + '}';
    }
}
