/*
 * Frame that stacks an image cell, a video cell and a label image. For known style codes,
 * showAsStyle shows one of the two cells and hands it the spec and material. The label is added
 * last, so it draws over both cells in the bottom-right corner.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.api.IImageMediaCell;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.display.api.IVideoMediaCell;
import com.fenvenex.shadow.mediation.display.image.ImageMediaCell;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public class MediaView extends FrameLayout implements IMediaView {
    private IVideoMediaCell mVideoMediaCell;
    private IImageMediaCell mImageMediaCell;
    private ImageView mLabelView;

    public MediaView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Children are added in drawing order: image cell, video cell, then the label, which wraps its
     * content and sits at the right and bottom.
     */
    private void init(Context context) {
        mImageMediaCell = new ImageMediaCell(context);
        mVideoMediaCell = new VideoMediaCell(context);
        addView(mImageMediaCell.getRoot());
        addView(mVideoMediaCell.getRoot());
        mLabelView = new ImageViewTryCatch(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(mLabelView, params);
    }

    @Override
    public MediaView getRoot() {
        return this;
    }

    @Override
    public ImageView getLabelView() {
        return mLabelView;
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial embeddedMaterial) {
        // Styles 1, 2 and 4 use the image cell, and 8 and 32 the video cell; the other cell is set
        // to GONE so it takes no space. Any other style changes nothing, leaving the previous
        // visibility and content in place.
        switch (style) {
            case 1:
            case 2:
            case 4:
                mVideoMediaCell.setVisibility(GONE);
                mImageMediaCell.setVisibility(VISIBLE);
                mImageMediaCell.showAsStyle(style, spec, embeddedMaterial);
                break;
            case 8:
            case 32:
                mImageMediaCell.setVisibility(GONE);
                mVideoMediaCell.setVisibility(VISIBLE);
                mVideoMediaCell.showAsStyle(style, spec, embeddedMaterial);
                break;
        }
    }
}
