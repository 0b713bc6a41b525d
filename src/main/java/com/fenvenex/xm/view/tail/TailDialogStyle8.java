package com.fenvenex.xm.view.tail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.xm.AdMaterial2;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;

import java.util.List;

/**
 * Shows a landscape end image with a matching shadow cover and pushes the content card below the
 * image.
 */
public class TailDialogStyle8 extends BaseTailDialog {
    private View shadowView;

    public TailDialogStyle8(Activity activity, AdBase adData, DialogCallback actionListener) {
        super(activity, adData, actionListener);
    }

    @Override
    protected void loadContent() {
        // Looked up here so the image callback can resize it; loadContent runs only after
        // container has been inflated.
        shadowView = container.findViewById(R.id.xm_shadow_cover);
        List<AdMaterial2> materialList = adData.getImageList();
        // Only the first image is used; with no image or no permission, the card keeps its layout
        // position.
        AdMaterial2 material = materialList != null && !materialList.isEmpty() ? materialList.get(0) : null;
        if (material != null && HostDelegate.getInstance().hasPermission(material.getUrl())) {
            loadImage(material.getUrl(), endImage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style8;
    }

    private void loadImage(String url, final ImageView view) {
        XMSdkManager.getInstance().loadImageAsync(activity, url, new IImageLoader.Callback() {
            @Override
            public void onResourceReady(Drawable drawable) {
                // The drawable is shown before the size checks, so it is displayed even when no
                // resizing follows.
                view.setImageDrawable(drawable);

                int originalWidth = drawable.getIntrinsicWidth();
                int originalHeight = drawable.getIntrinsicHeight();

                // Portrait or square images keep the layout size and the card is not moved.
                if (originalHeight >= originalWidth) {
                    return;
                }

                // Catches sizes of -1 (no intrinsic size) and guards the division below against
                // zero.
                if (originalHeight <= 0 || originalWidth <= 0) {
                    return;
                }
                int screenWidth = HostDelegate.getInstance().getScreenWidth(activity);
                // Height follows the image ratio, e.g. a base of 1080 with a 1200x600 image gives
                // 1080*600/1200 = 540.
                int imageHeight = screenWidth * originalHeight / originalWidth;

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = imageHeight;

                view.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams lp = shadowView.getLayoutParams();
                lp.width = screenWidth;
                lp.height = imageHeight;

                shadowView.setLayoutParams(lp);
                shadowView.setVisibility(View.VISIBLE);

                // The card's top margin equals the image height, e.g. 540px, so the card starts
                // right where the image ends.
                ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) bgLayout.getLayoutParams();
                marginLP.topMargin = imageHeight;
                bgLayout.setLayoutParams(marginLP);
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }
}
