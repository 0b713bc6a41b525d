/*
 * Makes a visible view pulse by scaling it between full size and 90% around its centre, 400 ms
 * each way, repeating forever in reverse mode. Null or non-visible views are skipped, and an
 * earlier ScaleAnimation on the view is cancelled first.
 */
package android.shadow.branch.reward;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class PulseHelper {

    public static void startPulse(View target) {
        if (target == null || target.getVisibility() != View.VISIBLE) return;

        Animation animation = target.getAnimation();
        if (animation != null && animation instanceof ScaleAnimation) {
            animation.cancel();
        }

        animation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        target.startAnimation(animation);
    }
}
