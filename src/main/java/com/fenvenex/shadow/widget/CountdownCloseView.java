package com.fenvenex.shadow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the seconds left and becomes a close button ("×") when they run out.
 */
public class CountdownCloseView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CountdownCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(final int seconds, final CountdownListener listener) {
        handler.removeCallbacksAndMessages(null);
        setOnClickListener(null);
        tick(seconds, listener);
    }

    private void tick(final int left, final CountdownListener listener) {
        if (left <= 0) {
            setText("\u00d7");
            listener.onCountdownFinish();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCloseClick();
                }
            });
            return;
        }
        setText(String.valueOf(left));
        listener.onTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1, listener);
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
