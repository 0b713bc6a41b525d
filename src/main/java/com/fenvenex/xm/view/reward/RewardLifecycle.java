/*
 * Pause and resume notifications for an implementer to react to.
 */
package com.fenvenex.xm.view.reward;

public interface RewardLifecycle {
    void onPause();

    void onResume();
}
