package com.lannonex.assassin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A ticking timer on the main thread: onTick(count) each second with the seconds elapsed, until
 * the given number of ticks or until a tick returns true; then onFinish.
 */
public class CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public static CountdownTimer create() {
        return new CountdownTimer();
    }

    public static void cancel(CountdownTimer timer) {
        if (timer != null) {
            timer.stop();
        }
    }

    public void start(final long ticks, final TimerListener listener) {
        stop();
        tick = new Runnable() {
            int count;

            @Override
            public void run() {
                count++;
                boolean done = listener != null && listener.onTick(count);
                if (done || count >= ticks) {
                    tick = null;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    public interface TimerListener {
        void onFinish();

        /** @return true to stop the timer */
        boolean onTick(int count);
    }
}
