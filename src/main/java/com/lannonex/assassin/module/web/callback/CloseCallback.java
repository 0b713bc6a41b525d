package com.lannonex.assassin.module.web.callback;

/** Told when a page or dialog the JS opened closes, with its result. */
public interface CloseCallback {
    void onClose(Object data);
}
