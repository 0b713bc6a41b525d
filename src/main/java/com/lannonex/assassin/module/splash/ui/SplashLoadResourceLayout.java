package com.lannonex.assassin.module.splash.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannonex.assassin.module.resdownload.cache.ResourceManager;

/**
 * The splash laid over the game while it loads: a tip, a message and a progress bar. startLoad
 * shows it and tells the listener it is ready; onHide tells it it closes. Tagged
 * "SplashLoadResourceLayout" so the host can find it.
 */
public class SplashLoadResourceLayout extends FrameLayout {
    public static final String TAG = "SplashLoadResourceLayout";

    private final TextView tipView;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private Listener listener;
    private boolean reload;

    public SplashLoadResourceLayout(Context context) {
        super(context);
        setTag(TAG);
        setBackgroundColor(Color.rgb(20, 24, 40));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.LTGRAY);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        column.addView(tipView);
        column.addView(messageView);
        column.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = 60;
        addView(column, lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The splash of a reload, not of the app's start. */
    public void markReload() {
        reload = true;
    }

    public boolean isReload() {
        return reload;
    }

    public void startLoad() {
        tipView.setText(ResourceManager.getInstance().getSplashTip(getContext()));
        updateMessage(reload ? "重新加载中" : "加载中");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    public void updateProgress(long cur, long total) {
        progressBar.setProgress(total <= 0 ? 0 : (int) Math.min(100, cur * 100 / total));
    }

    public void updateMessage(String msg) {
        messageView.setText(msg);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void onHide() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface Listener {
        void onReady();

        void onClose();
    }
}
