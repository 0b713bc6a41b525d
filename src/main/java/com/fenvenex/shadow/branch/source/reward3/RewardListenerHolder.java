/*
 * Relays events from one reward ad to the mediation layer: shown and clicked go to the lifecycle
 * listener as onPause2 and onResume2, and completion and errors go to the reward video listener.
 * Both listeners arrive later through the setters and may be null, in which case the event is
 * dropped.
 */
package com.fenvenex.shadow.branch.source.reward3;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardListenerHolder {

    private IRewardVideoListener listener;
    private AdLifecycleListener controller;

    public void notifyShown() {
        if (controller != null) {
            controller.onPause2();
        }
    }

    public void notifyClicked() {
        if (controller != null) {
            controller.onResume2();
        }
    }

    /**
     * done true gives result code 1 and false gives 2; completing also clears
     * RewardVideoSource.pendingListener, so the activity-destroy hook does not report completion a
     * second time.
     */
    public void complete(boolean done) {
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(done ? 1 : 2);
            listener.onComplete(result);
        }
        RewardVideoSource.pendingListener = null;
    }

    public void fail(int errorCode, String msg) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(errorCode, msg);
            listener.onError(error);
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setController(AdLifecycleListener controller) {
        this.controller = controller;
    }
}
