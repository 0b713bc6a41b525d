/*
 * Runs the same loading steps as TailDialogStyle2 on the same layout: the first material's image
 * goes to the inherited endImage view through XMSdkManager's loadImage3.
 */
package com.fenvenex.xm.view.tail;

import android.app.Activity;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.AdMaterial2;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;

import java.util.List;

/**
 * 尾部弹窗样式2B，使用样式2的布局
 */
public class TailDialogStyle2B extends BaseTailDialog {
    public TailDialogStyle2B(Activity activity, AdBase adData, DialogCallback dialogCallback) {
        super(activity, adData, dialogCallback);
    }

    @Override
    protected void loadContent() {
        List<AdMaterial2> materials = adData.getMaterials();
        AdMaterial2 material = (materials != null && !materials.isEmpty()) ? materials.get(0) : null;
        // Nothing loads when the list is null or empty, or hasPermission rejects the URL; endImage
        // then keeps its layout content.
        if (material != null && HostDelegate.getInstance().hasPermission(material.getImageUrl())) {
            XMSdkManager.getInstance().loadImage3(activity, endImage, material.getImageUrl());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style2;
    }

}
