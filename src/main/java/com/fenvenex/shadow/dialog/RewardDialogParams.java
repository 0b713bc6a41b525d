/*
 * Mutable parameter holder read by the launcher, the factory and the dialog; its fields are public
 * and unchecked, and the launcher sets hasMaterial itself.
 */
package com.fenvenex.shadow.dialog;

import android.app.Activity;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;

/**
 * 对话框参数实体
 */
public class RewardDialogParams {

    public static final int TYPE_STANDARD = 1; // 标准按钮样式
    public static final int TYPE_ALTERNATE = 2; // 双倍按钮样式

    /**
     * Must be a live Activity: the launcher rejects null, finishing or destroyed ones, and the
     * dialog uses it as its window owner.
     */
    public Activity activity;
    /**
     * {@link #TYPE_STANDARD} 或 {@link #TYPE_ALTERNATE}
     */
    public int buttonMode;
    public String buttonText;
    public CharSequence titleText;
    public String descText;
    public String subTitleText;
    public CharSequence tipText;
    /**
     * Optional; every place that calls it checks for null first.
     */
    public RewardDialogListener listener;
    // 是否包含素材
    public boolean hasMaterial;
    // 额外属性，可为null
    public String extraTag;
    // 关闭按钮的倒计时
    public int countdownSeconds;
    // 素材视图规格
    public MaterialViewSpec materialSpec;
}
