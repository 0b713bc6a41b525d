/*
 * Frame that holds a single media view taken from the material and sizes itself either to a 16:9
 * box across its given width or, for style 32, to the full height it is offered. showAsStyle sets
 * the mode and swaps the content, and onMeasure reads the mode on the next layout pass.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.mediation.display.api.IVideoMediaCell;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public class VideoMediaCell extends FrameLayout implements IVideoMediaCell {

    public VideoMediaCell(Context context) {
        super(context);
    }

    public VideoMediaCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMediaCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoMediaCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View getRoot() {
        return this;
    }


    /**
     * Set by showAsStyle and true only for style 32.
     */
    private boolean fullscreen = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetHeightSpec;
        if (!fullscreen) {
            // The height spec from the parent is ignored here: a width of 1080 px gives 1.0 * 1080
            // / 16 * 9 = 607.5, truncated to 607 and measured exactly.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (1.0f * width / 16 * 9);
            targetHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            targetHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, targetHeightSpec);
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial material) {
        View mediaView = material.getTemplateMediaView(spec.context);
        int childCount = getChildCount();
        if (style == 32) {
            fullscreen = true;
        } else {
            fullscreen = false;
        }

        // Earlier content is always cleared, so a null media view leaves the cell empty.
        if (childCount > 0) {
            removeAllViews();
        }
        if (mediaView != null) {
            // A view can have only one parent, so the media view is detached from wherever it was
            // before it is added here.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(mediaView, params);
        }
    }
}
