/*
 * Base dialog that swallows the back key and reports its own show and dismiss to an optional
 * ShowDismissListener. The listener is set through setListener before showing. onShow fires after
 * the window is shown, and onDismiss fires before the dialog is torn down.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvenex.mediation.R;

/**
 * 弹框基类：屏蔽返回键，显示和关闭时通知监听器
 */
public class DownBaseDialog extends Dialog {
    private ShowDismissListener listener;

    public DownBaseDialog(Context context) {
        super(context);
    }

    public DownBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(ShowDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the operation label up in the current content view, and does nothing if the layout
     * lacks it or no content has been set yet.
     */
    public void setOperationText(String text) {
        TextView tv = findViewById(R.id.xm_tv_operation);
        if (null != tv) {
            tv.setText(text);
        }
    }

    @Override
    public void dismiss() {
        if (this.listener != null) {
            listener.onDismiss();
        }

        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        if (this.listener != null) {
            listener.onShow();
        }
    }
}
