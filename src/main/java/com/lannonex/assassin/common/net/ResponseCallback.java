package com.lannonex.assassin.common.net;

/**
 * Result of a backend call. Producers call onSuccess or onFailure; onFailure hands on to onError,
 * so a caller may override either.
 */
public interface ResponseCallback<T> {

    void onSuccess(T data);

    default void onFailure(String code, String msg) {
        onError(code, msg);
    }

    default void onError(String code, String msg) {
    }
}
