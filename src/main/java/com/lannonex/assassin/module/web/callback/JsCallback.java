package com.lannonex.assassin.module.web.callback;

/**
 * The answer to one call of a page or the game into JsApi: respond(value) gives the final
 * result; onPartialResult an intermediate one.
 */
public interface JsCallback<T> {

    void onResult(Object value);

    void onResult();

    void onPartialResult(Object value);

    default void respond(T value) {
        onResult(value);
    }
}
