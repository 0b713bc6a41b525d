/*
 * Lazily created singleton factory that turns dialog params into a reward dialog. Every button
 * mode, including unknown values, gives a CommonRewardDialog; the mode only changes what the
 * dialog binds at show time.
 */
package com.fenvenex.shadow.dialog;

/**
 * 工厂默认实现
 */
public class DefaultRewardDialogFactory implements RewardDialogFactory {

    /**
     * The holder class is initialized on the first call, so JVM class initialization builds
     * exactly one instance, lazily and thread-safely.
     */
    public static DefaultRewardDialogFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public RewardDialog createDialog(RewardDialogParams params) {
        // 使用buttonMode来匹配不同的对话框风格
        RewardDialog dialog;
        if (params.buttonMode == RewardDialogParams.TYPE_STANDARD) { // 标准按钮
            dialog = new CommonRewardDialog(params);
        } else if (params.buttonMode == RewardDialogParams.TYPE_ALTERNATE) { // 双倍按钮
            // 这里和标准按钮是同样处理的，其实只是显示逻辑不同
            dialog = new CommonRewardDialog(params);
        } else { // 默认使用标准按钮
            dialog = new CommonRewardDialog(params);
        }
        return dialog;
    }

    private static class InstanceHolder {
        private static final DefaultRewardDialogFactory INSTANCE = new DefaultRewardDialogFactory();
    }
}
