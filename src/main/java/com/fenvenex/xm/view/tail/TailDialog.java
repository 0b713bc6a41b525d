package com.fenvenex.xm.view.tail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.fenvenex.xm.view.reward.RewardLifecycle;

/**
 * Dialog that reports show and dismiss to a RewardLifecycle and ignores the back key.
 */
public class TailDialog extends Dialog {
    private RewardLifecycle callback;

    public TailDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Required before show() or dismiss(), which call the callback without a null check.
     */
    public void setListener(RewardLifecycle callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        callback.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming back means the dialog closes only through its own views.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // Any exception while showing is swallowed; onPause runs only if the dialog actually
        // showed.
        try {
            super.show();
            callback.onPause();
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }
}
