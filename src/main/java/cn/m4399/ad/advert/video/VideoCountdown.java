/*
 * Runs a once-per-second countdown on the main thread and writes the remaining seconds into a text
 * view, calling onTick each second and onFinish at the end. start, restart and stop share one
 * repeating task, and each of them cancels pending posts first so only one chain runs. The view is
 * shown while counting and is hidden one second after finishAndHide.
 */
package cn.m4399.ad.advert.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.m4399.ad.R;
import cn.m4399.ad.support.AppContext;

public abstract class VideoCountdown {
    /**
     * Renders the value before decrementing. With 3 seconds, start shows 3, the ticks show 3, 2
     * and 1 with onTick(1), (2) and (3), and the fourth tick, about four seconds after start,
     * calls onFinish.
     */
    final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                renderTime();
                --remainingSeconds;
                onTick(totalSeconds - remainingSeconds);
                handler.postDelayed(this, 1000);
            } else if (remainingSeconds == 0) {
                onFinish();
            }
        }
    };

    Handler handler;
    TextView timeView;
    final int totalSeconds;
    int remainingSeconds;


    public VideoCountdown(TextView timeView, int seconds) {
        this.handler = new Handler(Looper.getMainLooper());
        this.timeView = timeView;
        // Input is in milliseconds and is truncated to whole seconds: 15500 gives 15, and anything
        // under 1000 gives 0, which finishes on the first tick.
        this.totalSeconds = seconds / 1000; // msec -> sec
        this.remainingSeconds = totalSeconds;
    }

    private void cancelTicks() {
        handler.removeCallbacks(tickTask);
        // Removing every message also drops the hide task posted by finishAndHide.
        handler.removeCallbacksAndMessages(null);
    }

    private void renderTime() {
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(formatTime(remainingSeconds));
    }

    public void stop() {
        cancelTicks();
    }

    public void release() {
        cancelTicks();
        // After release the handler and view are null, so the countdown must not be started or
        // finished again.
        handler = null;
        timeView = null;
    }

    public void finishAndHide() {
        // Setting zero makes isRunning false and sends any still-pending tick into onFinish.
        remainingSeconds = 0;
        timeView.setText(formatTime(remainingSeconds));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public void start() {
        cancelTicks();
        renderTime();
        handler.postDelayed(tickTask, 1000);
    }

    public void restart() {
        cancelTicks();
        // Posts without delay, so the current remaining value shows at once and counting continues
        // from it.
        handler.post(tickTask);
    }

    public boolean isRunning() {
        return remainingSeconds > 0;
    }

    private String formatTime(int seconds) {
        return AppContext.get().getString(R.string.m4399ad_fmt_video_duration, seconds);
    }

    // Called once per tick with the seconds passed so far
    protected void onTick(int passedSecs) {}

    protected abstract void onFinish();
}
