/*
 * Uses the common dialog layout and keeps all of the base dialog's binding and closing behaviour.
 */
package com.fenvenex.shadow.dialog;

/**
 * 通用奖励对话框
 */
public class CommonRewardDialog extends BaseRewardDialog {

    public CommonRewardDialog(RewardDialogParams params) {
        super(params);
    }

    @Override
    int getLayoutId() {
        return R.layout.adv_common_dialog;
    }
}
