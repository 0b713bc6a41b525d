/*
 * Shows an end-of-ad dialog from layout xm_tail_dialog_style1 and loads the first material's image
 * into the inherited endImage view. When the loaded image is wider than tall, the callback widens
 * endImage to the screen width at the same ratio. It then reveals the gradient view and moves
 * bgLayout down to the image's scaled height less 45 dp, centred horizontally.
 */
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
 * 尾部弹窗样式1 带渐变层
 */
public class TailDialogStyle1 extends BaseTailDialog {
    // 渐变背景层
    private View gradientView;

    public TailDialogStyle1(Activity activity, AdBase adBase, DialogCallback dialogCallback) {
        super(activity, adBase, dialogCallback);
    }

    @Override
    protected void loadContent() {
        // Must be found before loadImage runs, since the image callback makes it visible.
        gradientView = container.findViewById(R.id.xm_view_gradient);
        List<AdMaterial2> materials = adData.getMaterials();
        AdMaterial2 material = (materials != null && !materials.isEmpty()) ? materials.get(0) : null;
        // No image is loaded for a null or empty material list, or when hasPermission rejects the
        // URL.
        if (material != null && HostDelegate.getInstance().hasPermission(material.getImageUrl())) {
            loadImage(material.getImageUrl(), endImage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style1;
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
                if (h > 0 && w > 0) {
                    // 横版按宽度等比缩放
                    int screenWidth = HostDelegate.getInstance().getScreenWidth(activity);
                    // Integer math truncates: an 800x450 image on a 1080-wide screen gives
                    // 450*1080/800 = 607.
                    int scale = h * screenWidth / w;
                    // 显示渐变背景
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = scale;
                    imageView.setLayoutParams(layoutParams);
                    gradientView.setVisibility(View.VISIBLE);

                    // 重新设置广告位置
                    // 调整到图片底部，居中
                    RelativeLayout.LayoutParams adLP = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
                    adLP.topMargin = scale - HostDelegate.getInstance().dpToPx(activity, 45);
                    // Subject 0 clears the centre rule so the top margin sets the vertical
                    // position; a scaled height under 45 dp makes the margin negative.
                    adLP.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    adLP.addRule(RelativeLayout.CENTER_HORIZONTAL); // 屏幕水平居中
                    bgLayout.setLayoutParams(adLP);
                }
            }

            // Failures are ignored, leaving the image view, gradient and bgLayout as laid out.
            @Override
            public void onException(Exception e) {

            }
        });
    }
}
