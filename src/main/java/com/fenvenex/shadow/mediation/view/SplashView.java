package com.fenvenex.shadow.mediation.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one container per splash plan while they load; the container of the ad that wins is shown,
 * the others stay hidden.
 */
public class SplashView extends FrameLayout {

    private int obtained;

    /** Made on the main thread with one hidden container per plan, as the plans load on another thread. */
    public SplashView(Activity activity, int planCount) {
        super(activity);
        for (int i = 0; i < planCount; i++) {
            FrameLayout container = new FrameLayout(activity);
            container.setVisibility(INVISIBLE);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The next hidden container, one for each plan. */
    public synchronized FrameLayout obtainContainer() {
        return (FrameLayout) getChildAt(obtained++);
    }

    /** Shows the given container and hides the others; null hides all. */
    public void setAdView(ViewGroup adView) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == adView ? VISIBLE : INVISIBLE);
        }
    }
}
