package com.fenvenex.shadow.dialog;

import com.fenvenex.shadow.mediation.display.api.IMaterialView;

/**
 * 对话框接口定义
 *
 */
public interface RewardDialog {

    /**
     * 展示对话框
     */
    void show();

    /**
     * 获取内部素材视图
     */
    IMaterialView getMaterialView();
}
