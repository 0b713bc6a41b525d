package com.fenvenex.shadow.mediation.source;

/**
 * Why a load gave no ad: 2 config off, 3 empty config, 4 timeout, 6 empty result, 7 no source,
 * 8 slot type mismatch, 10 no video quota left, 90002 all plans failed.
 */
public class LoadMaterialError {
    private final int code;
    private final String message;

    private Throwable cause;

    public LoadMaterialError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LoadMaterialError(int code, String message, Throwable cause) {
        this(code, message);
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
