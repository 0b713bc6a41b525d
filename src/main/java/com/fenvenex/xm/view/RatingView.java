package com.fenvenex.xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stars of an app's score; both values come as text from the ad.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public void setRating(String max, String score) {
        try {
            setNumStars(Integer.parseInt(max));
            setStepSize(0.5f);
            setRating(Float.parseFloat(score));
        } catch (NumberFormatException e) {
            setRating(0f);
        }
    }
}
