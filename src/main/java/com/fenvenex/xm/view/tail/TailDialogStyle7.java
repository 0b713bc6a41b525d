package com.fenvenex.xm.view.tail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.xm.AdMaterial2;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;

import java.util.List;

/**
 * Shows a landscape end image resized by its aspect ratio, then pulls the content card up to
 * overlap its lower edge.
 */
public class TailDialogStyle7 extends BaseTailDialog {
    private View gradientView;

    public TailDialogStyle7(Activity activity, AdBase adData, DialogCallback actionListener) {
        super(activity, adData, actionListener);
    }

    @Override
    protected void loadContent() {
        // Looked up here because the gradient is only made visible once a landscape image has been
        // sized.
        gradientView = container.findViewById(R.id.xm_view_gradient);
        List<AdMaterial2> materialList = adData.getImageList();
        // Only the first image is used; with no image or no permission, the card keeps its centred
        // layout position.
        AdMaterial2 material = materialList != null && !materialList.isEmpty() ? materialList.get(0) : null;
        if (material != null && HostDelegate.getInstance().hasPermission(material.getUrl())) {
            loadImage(material.getUrl(), endImage);
        }


        // Replaces the root listener set in show(); runs after it, so only the download view
        // reports a result here.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        downloadView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style7;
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

                // Portrait or square images keep the layout size and the card stays centred.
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

                gradientView.setVisibility(View.VISIBLE);

                // The cast requires bgLayout to sit directly inside a RelativeLayout in this
                // layout.
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();

                // The card starts 45dp above the image's bottom edge, e.g. 540px minus 45dp, so
                // the two overlap.
                relativeLayoutParams.topMargin = imageHeight - HostDelegate.getInstance().dpToPx(activity, 45.0F);
                // A rule value of 0 clears CENTER_IN_PARENT; without this the centring would
                // override the top margin.
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                bgLayout.setLayoutParams(relativeLayoutParams);
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }
}
