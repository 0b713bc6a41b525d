/*
 * Contract BaseCoverView fulfils, so callers can attach a cover, push updates, then hide or
 * complete it.
 */
package com.fenvenex.xm.view.reward;

import android.view.ViewGroup;

public interface RewardContentView {
    void attachTo(ViewGroup parent);

    void onComplete();

    void onTimeUpdate(int duration, int playTime);

    void hideViews();

    void pauseAction();

    void setOperationText(String operationText);

    void updateProgress(int timeLeft);
}
