package com.fenvenex.shadow.mediation.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one container per splash plan while they load; the container of the ad that wins is shown,
 * the others stay hidden.
 */
public class SplashView extends FrameLayout {

    public SplashView(Activity activity, int planCount) {
        super(activity);
    }

    /** A new hidden container for one plan. */
    public FrameLayout obtainContainer() {
        FrameLayout container = new FrameLayout(getContext());
        container.setVisibility(INVISIBLE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    /** Shows the given container and hides the others; null hides all. */
    public void setAdView(ViewGroup adView) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == adView ? VISIBLE : INVISIBLE);
        }
    }
}
