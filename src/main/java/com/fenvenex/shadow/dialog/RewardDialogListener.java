package com.fenvenex.shadow.dialog;

import android.content.DialogInterface;

import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;

/**
 * 对话框监听者接口
 *
 */
public interface RewardDialogListener extends IMaterialInteractionListener {

    /**
     * 显示事件回调
     */
    void onShow(DialogInterface dialog);

    /**
     * 取消事件回调
     */
    void onCancel(DialogInterface dialog);

    /**
     * 按钮点击事件回调
     */
    void onButtonClick(DialogInterface dialog);

    /**
     * 关闭按钮点击事件回调
     */
    void onClose(DialogInterface dialog);

    /**
     * 倒计时结束
     */
    void onCountdownFinish(DialogInterface dialog);

    /**
     * 对话框移除屏幕事件回调
     */
    void onDismiss(DialogInterface dialog);
}
