package cn.m4399.operate.support.app;

import android.app.Activity;

/**
 * A dialog with actions: initViews binds the form, refreshOptions fills the option list.
 */
public class ActionDialog extends AbsDialog {
    public ActionDialog(Activity activity, Options options) {
        super(activity, options);
    }

    @Override
    protected void initView() {
        initViews();
        refreshOptions();
    }

    protected void initViews() {
    }

    protected void refreshOptions() {
    }
}
