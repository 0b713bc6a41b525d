package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.display.ImageViewTryCatch;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IImageMediaCell;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import java.util.List;

/**
 * Shows the images of an embedded ad side by side: one for style 1, two for style 2, three for
 * style 4.
 */
public class ImageMediaCell extends LinearLayout implements IImageMediaCell {

    public ImageMediaCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial material) {
        removeAllViews();
        int count = style == 4 ? 3 : style == 2 ? 2 : 1;
        List<Image> images = material.getImageList();
        for (int i = 0; images != null && i < count && i < images.size(); i++) {
            ImageView view = new ImageViewTryCatch(getContext());
            view.setScaleType(spec != null && spec.scaleType == MaterialViewSpec.SCALE_TYPE_FIXXY
                    ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            HostDelegate.getInstance().getImageLoader().loadImage(getContext(), view, images.get(i).getUrl());
        }
    }
}
