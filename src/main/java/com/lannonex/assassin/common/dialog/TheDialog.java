package com.lannonex.assassin.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lannonex.assassin.R;

/**
 * Base of the app's dialogs: no title, a clear window, and chainable size, gravity, padding and
 * animation settings applied to the window.
 */
public class TheDialog extends Dialog {

    public TheDialog(Context context) {
        this(context, R.style.WeslyDialog);
    }

    public TheDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    public TheDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    /** No title, a transparent background, centred. */
    public void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
    }

    /** 0: wraps its content; 1: fills the width; 2: fills the screen. */
    public TheDialog setWindowMode(int mode) {
        if (mode == 1) {
            matchWidth();
        } else if (mode == 2) {
            matchWidth().matchHeight();
        }
        return this;
    }

    public TheDialog matchWidth() {
        return setLayout(WindowManager.LayoutParams.MATCH_PARENT, 0);
    }

    public TheDialog matchHeight() {
        return setLayout(0, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private TheDialog setLayout(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (width != 0) {
                lp.width = width;
            }
            if (height != 0) {
                lp.height = height;
            }
            window.setAttributes(lp);
        }
        return this;
    }

    public TheDialog setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public TheDialog setHorizontalPadding(int padding) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(padding, window.getDecorView().getPaddingTop(), padding,
                    window.getDecorView().getPaddingBottom());
        }
        return this;
    }

    /** The window set-up of a full-screen dialog (video), applied by apply(). */
    public DialogConfigurator getDialogConfigurator() {
        return new DialogConfigurator();
    }

    public class DialogConfigurator {
        public void apply() {
            matchWidth().matchHeight();
        }
    }

    public TheDialog setAnimationStyle(int styleRes) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(styleRes);
        }
        return this;
    }
}
