package com.fenvenex.xm.view.tail;

import android.app.Activity;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;

/**
 * Style that adds nothing to the base setup; all content and click wiring come from BaseTailDialog
 * and the layout.
 */
public class TailDialogStyle13 extends BaseTailDialog {
    public TailDialogStyle13(Activity activity, AdBase adData, DialogCallback actionListener) {
        super(activity, adData, actionListener);
    }

    /**
     * Intentionally empty: the views filled in by show() are enough for this layout.
     */
    @Override
    protected void loadContent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_tail_dialog_style13;
    }
}
