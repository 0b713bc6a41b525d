/*
 * Two-choice dialog with continue and give-up buttons. Each button dismisses the dialog first and
 * then calls the matching CloseListener method. The listener can be given in the constructor or
 * replaced later with setListener, and back presses do nothing, so only the two buttons close the
 * dialog.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvenex.mediation.R;

public class RewardCloseDialog extends Dialog implements View.OnClickListener {
    public interface CloseListener {
        void onContinue();

        void onGiveUp();
    }

    private Context context;
    private TextView continueView;
    private TextView giveUpView;
    /**
     * May be null, in which case clicks only dismiss the dialog.
     */
    private CloseListener listener;

    public RewardCloseDialog(@NonNull Context context, CloseListener listener) {
        super(context, R.style.XMDialogStyle);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.xm_reward_dialog_close, null);
        super.setContentView(view);
        giveUpView = view.findViewById(R.id.xm_tv_give_up);
        continueView = view.findViewById(R.id.xm_tv_continue);
        giveUpView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        // Only outside touches are disabled here; the back key is handled by the empty
        // onBackPressed below.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.xm_tv_give_up) {
            dismiss();
            if (this.listener != null) {
                listener.onGiveUp();
            }
        } else if (vid == R.id.xm_tv_continue) {
            dismiss();
            if (this.listener != null) {
                listener.onContinue();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }
}
