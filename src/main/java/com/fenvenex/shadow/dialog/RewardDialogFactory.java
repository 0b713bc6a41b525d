package com.fenvenex.shadow.dialog;

/**
 * 工厂接口定义，由工厂生成一个奖励对话框
 */
public interface RewardDialogFactory {

    /**
     * 生产一个奖励对话框
     */
    RewardDialog createDialog(RewardDialogParams params);
}
