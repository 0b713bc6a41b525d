package cn.m4399.ad.support;

/**
 * Outcome of an SDK operation: a code, success, a message (text or string id) and data.
 */
public class Result<T> {
    public static final Result<Void> OK = new Result<>(0, true, 0);

    private final int code;
    private final boolean success;
    private final int messageId;
    private final String message;
    private final T data;

    public Result(int code, boolean success, int messageId) {
        this(code, success, messageId, null, null);
    }

    public Result(int code, boolean success, String message, T data) {
        this(code, success, 0, message, data);
    }

    private Result(int code, boolean success, int messageId, String message, T data) {
        this.code = code;
        this.success = success;
        this.messageId = messageId;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        if (message != null) {
            return message;
        }
        return messageId != 0 ? ResourceProvider.getString(messageId) : "";
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", success=" + success + ", message=" + message + "}";
    }
}
