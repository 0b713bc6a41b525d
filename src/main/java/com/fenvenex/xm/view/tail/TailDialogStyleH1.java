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
 * H-1 样式
 */
public class TailDialogStyleH1 extends BaseTailDialog {
    public TailDialogStyleH1(Activity activity, AdBase adData, DialogCallback actionListener) {
        super(activity, adData, actionListener);
    }

    @Override
    protected void loadContent() {
        // Uses only the first image; a null or empty list, or a URL that fails hasPermission,
        // leaves endImage as the layout defines it.
        List<AdMaterial2> materialList = adData.getImageList();
        AdMaterial2 material = materialList != null && !materialList.isEmpty() ? materialList.get(0) : null;
        if (material != null && HostDelegate.getInstance().hasPermission(material.getUrl())) {
            // Plain load with no size callback, so endImage keeps the size set in the layout.
            XMSdkManager.getInstance().loadImage3(activity, endImage, material.getUrl());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style_h_1;
    }
}
