/*
 * Shows an end-of-ad dialog from layout xm_tail_dialog_style_h_3, loading the first material's
 * image into the inherited endImage view via XMSdkManager's loadImage3.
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
 * 尾部弹窗样式H3
 */
public class TailDialogStyleH3 extends BaseTailDialog {
    public TailDialogStyleH3(Activity activity, AdBase adData, DialogCallback dialogCallback) {
        super(activity, adData, dialogCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style_h_3;
    }

    @Override
    protected void loadContent() {
        List<AdMaterial2> materials = adData.getMaterials();
        AdMaterial2 material = (materials != null && !materials.isEmpty()) ? materials.get(0) : null;
        // The load is skipped for a null or empty material list or when hasPermission rejects the
        // URL, so endImage keeps its layout content.
        if (material != null && HostDelegate.getInstance().hasPermission(material.getImageUrl())) {
            XMSdkManager.getInstance().loadImage3(activity, endImage, material.getImageUrl());
        }
    }

}
