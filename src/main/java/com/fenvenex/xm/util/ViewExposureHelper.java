package com.fenvenex.xm.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Draws the eye to an ad's action area once it shows: the tracked view pulses until stop().
 */
public class ViewExposureHelper {
    private View target;

    public void track(View view) {
        track(view, true);
    }

    public void track(View view, boolean animate) {
        stop();
        if (view == null || !animate) {
            return;
        }
        target = view;
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public void trackView(View view) {
        track(view);
    }

    public void start(View view) {
        track(view);
    }

    public void stop() {
        if (target != null) {
            target.clearAnimation();
            target = null;
        }
    }
}
