package cn.m4399.operate.support.app;

import android.app.Activity;

import cn.m4399.operate.ResUtils;

/**
 * A question with a cancel and a confirm button.
 */
public class ConfirmDialog extends AbsDialog {
    public ConfirmDialog(Activity activity, Options options) {
        super(activity, options.layout != 0 ? options
                : options.layout(ResUtils.layout("m4399_ope_support_dialog_confirm")));
    }
}
