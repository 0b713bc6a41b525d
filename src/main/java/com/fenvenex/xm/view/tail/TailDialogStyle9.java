package com.fenvenex.xm.view.tail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dialog.RewardProgressBar;
import com.fenvenex.xm.dispatch.AdBase;

/**
 * Shows a three-second progress bar, then reveals the close and fake-close views.
 */
public class TailDialogStyle9 extends BaseTailDialog {
    private RewardProgressBar progressBar;
    private int maxSeconds = 3;
    private int elapsedSeconds = 0;
    /**
     * Bound to the main looper, so the view changes in handleMessage and the ticks run on the UI
     * thread.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs once, when the countdown reaches maxSeconds.
            progressBar.setVisibility(View.INVISIBLE);
            setupFakeClose();
            container.findViewById(R.id.xm_iv_close).setVisibility(View.VISIBLE);
        }
    };

    private void startCountdown() {
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                elapsedSeconds += 1;
                // Re-posts itself until maxSeconds is reached, so ticks run every 1000ms.
                if (elapsedSeconds < maxSeconds) {
                    timerHandler.postDelayed(this, 1000);
                }
                if (progressBar != null) {
                    progressBar.setProgress(elapsedSeconds);
                }
                // Equality fires the message only on the third tick, the last one posted.
                if (elapsedSeconds == maxSeconds) {
                    timerHandler.sendEmptyMessage(0);
                }
            }
        }, 1000);
    }

    public TailDialogStyle9(Activity activity, AdBase adData, DialogCallback actionListener) {
        super(activity, adData, actionListener);
    }

    @Override
    protected void loadContent() {
        // Replaces the root listener set in show(); only the download view reports a result for
        // this style.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        downloadView.setOnClickListener(this);

        progressBar = container.findViewById(R.id.xm_reward_over_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // With max equal to maxSeconds, each one-second tick fills one third of the bar.
        progressBar.setMax(maxSeconds);
        progressBar.setProgress(elapsedSeconds);

        // The first tick arrives 1000ms after the dialog content is built.
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style9;
    }
}
