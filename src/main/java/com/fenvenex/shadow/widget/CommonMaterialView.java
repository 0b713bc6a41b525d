package com.fenvenex.shadow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MediaView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;

/**
 * The material view of the reward dialog; its media view can be put inside an animation frame.
 */
public class CommonMaterialView extends BaseMaterialView {
    private MediaView mediaView;

    public CommonMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_material_view;
    }

    /**
     * The animation frame, holding the given media view, takes the place of the layout's own media
     * view; the material then renders into the given one.
     */
    public void setMediaContainer(FrameLayout animationLayout, MediaView mediaView) {
        View own = (View) super.getMediaView();
        ViewGroup parent = (ViewGroup) own.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(own);
        parent.removeView(own);
        parent.addView(animationLayout, index, own.getLayoutParams());
        this.mediaView = mediaView;
    }

    @Override
    public IMediaView getMediaView() {
        return mediaView != null ? mediaView : super.getMediaView();
    }
}
