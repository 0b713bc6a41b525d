/*
 * Shows an end-of-ad dialog from layout xm_tail_dialog_style5 without loading any material image.
 */
package com.fenvenex.xm.view.tail;

import android.app.Activity;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;

/**
 * 尾部弹窗样式5
 */
public class TailDialogStyle5 extends BaseTailDialog {
    public TailDialogStyle5(Activity activity, AdBase adData, DialogCallback dialogCallback) {
        // Uses the base constructor that takes an extra boolean, passed as true.
        super(activity, adData, true, dialogCallback);
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style5;
    }

}
