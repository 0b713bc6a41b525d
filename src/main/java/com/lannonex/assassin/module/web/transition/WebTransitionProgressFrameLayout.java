package com.lannonex.assassin.module.web.transition;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the page and covers it with a plain veil while it loads; the veil goes when the page has
 * loaded.
 */
public class WebTransitionProgressFrameLayout extends FrameLayout {
    private View veil;

    public WebTransitionProgressFrameLayout(Context context) {
        this(context, null);
    }

    public WebTransitionProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTransition() {
        if (veil == null) {
            veil = new View(getContext());
            veil.setBackgroundColor(Color.WHITE);
            addView(veil, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        veil.setVisibility(VISIBLE);
        veil.setAlpha(1f);
    }

    public void setProgress(int progress) {
        if (veil != null) {
            veil.setAlpha(1f - Math.min(100, progress) / 100f);
        }
    }

    public void finishTransition() {
        if (veil != null) {
            veil.setVisibility(GONE);
        }
    }

    public boolean isInTransition() {
        return veil != null && veil.getVisibility() == VISIBLE;
    }
}
