package com.fenvenex.xm.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin horizontal bar of played time on the reward overlay.
 */
public class RewardProgressBar extends ProgressBar {

    public RewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
