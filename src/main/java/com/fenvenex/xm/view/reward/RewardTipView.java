package com.fenvenex.xm.view.reward;

/**
 * Tip view contract: it is shown, and its text can be set before or after.
 */
public interface RewardTipView {
    void show();

    void setTipText(String text);
}
