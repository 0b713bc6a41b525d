package com.fenvenex.xm.view.reward;

/**
 * Tip view contract: its text can be set, then it is released.
 */
public interface RewardTipView {
    void release();

    void setTipText(String text);
}
