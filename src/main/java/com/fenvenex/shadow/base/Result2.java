/*
 * Holds the outcome of an operation as either data plus a callback or a VAdError. Each factory
 * picks one of the two private constructors, and ResultListener2 passes the holder to a success or
 * a failure callback.
 */
package com.fenvenex.shadow.base;

import shadow.lib.net.result.Results.ResultCallback;

public class Result2<T> {
    public final T data;

    public final VAdError error;

    /**
     * These two fields stay mutable after creation, unlike data, error and callback; they default
     * to false and 0.
     */
    public boolean cached = false;

    public long timestamp = 0;
    
    public final ResultCallback callback;

    /**
     * Success depends on the error alone, so success(null, cb) still counts as a success, just
     * with null data.
     */
    public boolean isSuccess() {
        return error == null;
    }

    private Result2(T data, ResultCallback callback) {
        this.data = data;
        this.callback = callback;
        this.error = null;
    }
    
    private Result2(VAdError error) {
        this.data = null;
        this.callback = null;
        this.error = error;
    }
    
    public static <T> Result2<T> success(T data, ResultCallback callback) {
        return new Result2<>(data, callback);
    }

    public static <T> Result2<T> failure(VAdError error) {
        return new Result2<>(error);
    }

    public interface ResultListener2<T> {
        void onSuccess(Result2<T> result);

        void onFailure(Result2<T> result);
    }

}
