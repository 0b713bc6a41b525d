package com.lannonex.assassin.module.splash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.TheDialog;

/**
 * "Network failed" with a retry button; a retry click closes it and runs the listener.
 */
public class ReConnectDialog extends TheDialog {
    private View.OnClickListener retryListener;
    private TextView retryView;

    public ReConnectDialog(Context context) {
        super(context);
    }

    public void init() {
        setCancelable(false);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        TextView tips = new TextView(context);
        tips.setText(R.string.reconnect_tips);
        tips.setTextColor(Color.DKGRAY);
        root.addView(tips);
        retryView = new TextView(context);
        retryView.setText(R.string.reconnect_retry);
        retryView.setTextColor(Color.WHITE);
        retryView.setBackgroundColor(0xFF329AF3);
        retryView.setGravity(Gravity.CENTER);
        retryView.setPadding(20, 20, 20, 20);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        root.addView(retryView);
        setContentView(root);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public View getRetryView() {
        return retryView;
    }
}
