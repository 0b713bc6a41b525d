/*
 * Callback for a foreground or background change that also receives a BoolCallback, through which
 * the listener reports a boolean result.
 */
package com.fenvenex.shadow.base;

public interface StateListener {
    void onStateChanged(boolean foreground, BoolCallback callback);
    
    interface BoolCallback {
        void onResult(boolean value);
    }
}
