package com.fenvenex.shadow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MediaView;

/**
 * The material view of the reward dialog; its media view can be put inside an animation frame.
 */
public class CommonMaterialView extends BaseMaterialView {

    public CommonMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_material_view;
    }

    /** Moves the media view into the animation frame, which takes its place. */
    public void setMediaContainer(FrameLayout animationLayout, MediaView mediaView) {
        ViewGroup parent = (ViewGroup) mediaView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mediaView);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        parent.removeView(mediaView);
        animationLayout.addView(mediaView, 0);
        parent.addView(animationLayout, index, params);
    }
}
