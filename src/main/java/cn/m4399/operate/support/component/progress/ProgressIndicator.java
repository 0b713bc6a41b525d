package cn.m4399.operate.support.component.progress;

import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns an ImageView into a spinning ring of the colour.
 */
public class ProgressIndicator {
    /**
     * @param strokeWidth ring width in pixels; 0 takes 3
     */
    public static void apply(ImageView view, int color, int strokeWidth) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(strokeWidth > 0 ? strokeWidth : 3, color, 12, 6);
        view.setImageDrawable(ring);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        view.startAnimation(spin);
    }
}
