/*
 * Shows an end-of-ad dialog from layout xm_tail_dialog_style10 and loads the first material's
 * image into the inherited endImage view. For a landscape image, the async callback sizes endImage
 * to the screen width at the image's ratio. It then gives the shadow cover the same width and
 * height and shows it. Portrait or square images are only set, with no resizing, and the cover is
 * left as laid out.
 */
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
 * 尾部弹窗样式10 带图片遮罩
 */
public class TailDialogStyle10 extends BaseTailDialog {
    // 广告图片遮罩
    private View shadowCover;

    public TailDialogStyle10(Activity activity, AdBase adBase, DialogCallback dialogCallback) {
        super(activity, adBase, dialogCallback);
    }

    @Override
    protected void loadContent() {
        // Looked up before the load starts because the callback resizes and shows it.
        shadowCover = container.findViewById(R.id.xm_shadow_cover);
        List<AdMaterial2> materials = adData.getMaterials();
        AdMaterial2 material = (materials != null && !materials.isEmpty()) ? materials.get(0) : null;
        // Only the first material counts; a null or empty list, or a URL that hasPermission
        // rejects, loads nothing.
        if (material != null && HostDelegate.getInstance().hasPermission(material.getImageUrl())) {
            loadImage(material.getImageUrl(), endImage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style10;
    }

    // async load image
    private void loadImage(String url, final ImageView imageView) {
        XMSdkManager.getInstance().loadImageAsync(activity, url, new IImageLoader.Callback() {
            @Override
            public void onResourceReady(Drawable drawable) {
                imageView.setImageDrawable(drawable);
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // 竖版不处理
                if (h >= w) {
                    return;
                }
                // Reached only when w > h, so this fails just for a zero or -1 (no intrinsic size)
                // height.
                if (h > 0 && w > 0) {
                    // 横版按宽度等比缩放
                    int screenWidth = HostDelegate.getInstance().getScreenWidth(activity);
                    // Height keeps the image ratio at the screen width: a 600x300
                    // image with a value of 1080 gives 300*1080/600 = 540.
                    int scale = h * screenWidth / w;
                    ViewGroup.LayoutParams adLP = imageView.getLayoutParams();
                    adLP.width = screenWidth;
                    adLP.height = scale;
                    // Reassigning the params makes the view lay out again at the new size.
                    imageView.setLayoutParams(adLP);
                    // 遮罩层与图片同尺寸
                    ViewGroup.LayoutParams coverLP = shadowCover.getLayoutParams();
                    coverLP.width = screenWidth;
                    coverLP.height = scale;
                    shadowCover.setLayoutParams(coverLP);
                    shadowCover.setVisibility(View.VISIBLE);

                }
            }

            // Load errors are dropped and the views keep their inflated state.
            @Override
            public void onException(Exception e) {

            }
        });
    }
}
