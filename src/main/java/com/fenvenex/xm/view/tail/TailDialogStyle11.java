/*
 * Shows an end-of-ad dialog from layout xm_tail_dialog_style11 and loads the first material's
 * image into the inherited endImage view. loadContent also routes clicks on downloadView, bgLayout
 * and the bottom view to this dialog, while the root swallows other taps. A landscape image is
 * stretched to screen width at its ratio and the gradient is shown. bgLayout's top margin then
 * becomes the scaled height less 45 dp.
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
 * 尾部弹窗样式11
 */
public class TailDialogStyle11 extends BaseTailDialog {

    private View gradientView;
    private View bottomView;

    public TailDialogStyle11(Activity activity, AdBase adData, DialogCallback dialogCallback) {
        super(activity, adData, dialogCallback);
    }

    @Override
    protected void loadContent() {
        // Set before the load starts; the image callback reads it.
        gradientView = container.findViewById(R.id.xm_view_gradient);
        List<AdMaterial2> materials = adData.getMaterials();
        AdMaterial2 material = (materials != null && !materials.isEmpty()) ? materials.get(0) : null;
        // A null or empty material list, or a URL that hasPermission rejects, skips the image
        // load.
        if (material != null && HostDelegate.getInstance().hasPermission(material.getImageUrl())) {
            loadImage(material.getImageUrl(), endImage);
        }
        downloadView.setOnClickListener(this);
        // setOnClickListener marks a view clickable even with a null listener, so taps on the root
        // are consumed without action instead of passing through.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null); // 屏蔽点击
        bgLayout.setOnClickListener(this);
        bottomView = container.findViewById(R.id.xm_bottom_view);
        bottomView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style11;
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
                    // Truncating integer math: a 1000x400 image on a 720-wide screen gives
                    // 400*720/1000 = 288.
                    int scale = h * screenWidth / w;
                    // 显示渐变背景
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = scale;
                    imageView.setLayoutParams(layoutParams);
                    gradientView.setVisibility(View.VISIBLE);

                    // 重新设置广告位置
                    // 调整到图片底部
                    RelativeLayout.LayoutParams adLP = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
                    adLP.topMargin = scale - HostDelegate.getInstance().dpToPx(activity, 45);
                    // Clearing the centre rule lets the top margin position bgLayout; no
                    // CENTER_HORIZONTAL rule is added here.
                    adLP.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    bgLayout.setLayoutParams(adLP);
                }
            }
            // Failures are ignored and the layout stays as inflated.
            @Override
            public void onException(Exception e) {

            }
        });
    }

}
