/*
 * Playback-error dialog with a single tap target that either retries or exits. showError stores
 * the retry count, shows the dialog and picks its label. A tap dismisses the dialog and calls the
 * listener's onRetry or onExit, using the same close rule re-checked at tap time, so the network
 * state may differ from when the label was chosen. Back presses and outside touches do not close
 * it.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;

public class ErrorDialog extends Dialog implements View.OnClickListener {
    public interface ErrorListener {
        void onRetry();

        void onExit();
    }

    public ErrorDialog(@NonNull Context context) {
        this(context, R.style.XMDialogStyle);
    }

    private Context context;
    private LinearLayout layoutRoot;
    private TextView descText;
    private ErrorListener listener;

    /**
     * Retry count supplied by the caller; at 3 or more the dialog switches to its close behaviour.
     */
    private int retryCount;

    public ErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.xm_video_error_dialog, null);
        super.setContentView(view);
        layoutRoot = view.findViewById(R.id.xm_ll_root);
        descText = view.findViewById(R.id.xm_tv_desc);
        layoutRoot.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Closing wins when the host reports no network or retries have reached 3: with the network
     * up, count 2 retries and count 3 exits.
     */
    private boolean shouldClose() {
        return !HostDelegate.getInstance().isNetworkAvailable() || retryCount >= 3;
    }

    public void showError(int retryCount) {
        this.retryCount = retryCount;
        show();
        descText.setText(shouldClose() ? context.getString(R.string.xm_close) : context.getString(R.string.xm_continue_play));
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.xm_ll_root) {
            // The dialog is dismissed before the callback, so the listener runs with the dialog
            // already closed.
            dismiss();
            if (!shouldClose()) {
                if (listener != null) {
                    listener.onRetry();
                }
            } else {
                if (listener != null) {
                    listener.onExit();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
    }
}
